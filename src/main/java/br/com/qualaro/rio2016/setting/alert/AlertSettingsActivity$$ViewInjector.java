/*
 * Binds the alert settings screen's views. inject finds each required id in the source and stores
 * the view in the AlertSettingsActivity target's field, and reset nulls the same seven fields.
 */
package br.com.qualaro.rio2016.setting.alert;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class AlertSettingsActivity$$ViewInjector {
  /**
   * empty_layout is stored as a plain View with no cast, so any widget type works there; every
   * other id must match its cast type, and a missing id fails at once through findRequiredView.
   */
  public static void inject(final ButterKnife.Finder finder, final br.com.qualaro.rio2016.setting.alert.AlertSettingsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgress'");
    target.mProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.layout_selection, "field 'mLayoutSelection'");
    target.mLayoutSelection = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.select_all, "field 'mTextViewSelectAll'");
    target.mTextViewSelectAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.clear_selection, "field 'mTextViewClearSelect'");
    target.mTextViewClearSelect = (TextView) view;
  }

  /**
   * Reverses inject by nulling each bound view field; the activity's lists and Parse objects are
   * left as they are.
   */
  public static void reset(br.com.qualaro.rio2016.setting.alert.AlertSettingsActivity target) {
    target.mEmptyView = null;
    target.mProgress = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLayoutSelection = null;
    target.mTextViewSelectAll = null;
    target.mTextViewClearSelect = null;
  }
}
