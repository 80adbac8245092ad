/*
 * Binds the activity's views to its fields. inject looks up each required view by resource id in
 * source through the finder and casts it to the field's type. reset sets the same seven fields
 * back to null, so the activity holds no view references once unbound. inject has to run after the
 * layout holding these ids exists, because findRequiredView fails when an id is absent.
 */
package br.com.qualaro.rio2016.bynear;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ListPlaceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.bynear.ListPlaceActivity target, Object source) {
    View view;
    // The quoted text names the field in the failure message if R.id.empty_layout is not found.
    // mEmptyView is a plain View, so no cast follows.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgress'");
    target.mProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'mLayoutPanel'");
    target.mLayoutPanel = (SlidingUpPanelLayout) view;
    view = finder.findRequiredView(source, R.id.header_drag_view, "field 'mHeaderDragView'");
    target.mHeaderDragView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.linearTop, "field 'mLinearFilter'");
    target.mLinearFilter = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.switch_favorites, "field 'mSwitchFavorites'");
    target.mSwitchFavorites = (SwitchCompat) view;
  }

  public static void reset(br.com.qualaro.rio2016.bynear.ListPlaceActivity target) {
    target.mEmptyView = null;
    target.mProgress = null;
    target.mLayoutPanel = null;
    target.mHeaderDragView = null;
    target.mLinearFilter = null;
    target.mRecyclerView = null;
    target.mSwitchFavorites = null;
  }
}
