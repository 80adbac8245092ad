/*
 * Binds the six views of the FragmentListEventPlace layout into its fields and later clears them.
 * inject looks each view up by id and casts it to the field's type, and reset drops the
 * references.
 */
package br.com.qualaro.rio2016.listEvent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class FragmentListEventPlace$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from source and puts the quoted field name in its
   * message, so a layout that lacks any of these ids fails here.
   */
  public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.listEvent.FragmentListEventPlace target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyView'");
    target.mRecyView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgress'");
    target.mProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.txtFilter, "field 'txtFilter'");
    target.txtFilter = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtQtdNeighborhood, "field 'txtQtdNeighborhood'");
    target.txtQtdNeighborhood = (TextView) view;
  }

  /**
   * Nulls every field that inject set, so the fragment holds no views afterwards.
   */
  public static void reset(br.com.qualaro.rio2016.listEvent.FragmentListEventPlace target) {
    target.mRecyView = null;
    target.mEmptyView = null;
    target.mProgress = null;
    target.mSwipeRefreshLayout = null;
    target.txtFilter = null;
    target.txtQtdNeighborhood = null;
  }
}
