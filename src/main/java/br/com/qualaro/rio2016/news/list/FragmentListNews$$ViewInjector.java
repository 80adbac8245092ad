/*
 * Binds FragmentListNews's view fields to the views with the matching ids. inject looks up each id
 * in source through the finder and casts the result to the field's type, and reset sets the same
 * eight fields back to null. inject has to run before the fragment touches any of these fields.
 */
package br.com.qualaro.rio2016.news.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class FragmentListNews$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentListNews target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted
    // field name identifies which binding failed.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'recyView'");
    target.recyView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
    // mEmptyView is declared as a plain View, so it is the one field assigned without a cast.
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgress'");
    target.mProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.linearTop, "field 'mLinearLayoutFilter'");
    target.mLinearLayoutFilter = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.txtRedefinerSports, "field 'mTxtRedefinerSports'");
    target.mTxtRedefinerSports = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtNumberSport, "field 'mTxtNumberSport'");
    target.mTxtNumberSport = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtNameArrangent, "field 'mTxtNameArrangent'");
    target.mTxtNameArrangent = (TextView) view;
  }

  public static void reset(FragmentListNews target) {
    // Dropping every reference lets the views be released while the fragment object lives on.
    target.recyView = null;
    target.mEmptyView = null;
    target.mProgress = null;
    target.mLinearLayoutFilter = null;
    target.mSwipeRefreshLayout = null;
    target.mTxtRedefinerSports = null;
    target.mTxtNumberSport = null;
    target.mTxtNameArrangent = null;
  }
}
