/*
 * Looks up the four required views of a FragmentSportCariocas in the given source and stores each
 * in the matching field, cast to that field's type. The reset method sets the same four fields
 * back to null, so the fragment stops holding views of a layout it no longer shows.
 */
package br.com.qualaro.rio2016.listEvent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class FragmentSportCariocas$$ViewInjector {
  /**
   * Each findRequiredView call gets a text naming the field it fills, so a failed lookup can say
   * which field it was for. The cast after it must match the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.listEvent.FragmentSportCariocas target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyView'");
    target.mRecyView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgress'");
    target.mProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(br.com.qualaro.rio2016.listEvent.FragmentSportCariocas target) {
    target.mRecyView = null;
    target.mEmptyView = null;
    target.mProgress = null;
    target.mSwipeRefreshLayout = null;
  }
}
