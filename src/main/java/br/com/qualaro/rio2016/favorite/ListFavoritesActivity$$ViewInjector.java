/*
 * Binds the four view fields of ListFavoritesActivity from a source through a ButterKnife finder,
 * and clears them again. inject looks up each id as a required view and casts it to the field's
 * type. reset nulls the same four fields so the activity no longer holds the views.
 */
package br.com.qualaro.rio2016.favorite;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class ListFavoritesActivity$$ViewInjector {
  /**
   * A required lookup passes a field description, which the finder reports if the id is not found.
   */
  public static void inject(ButterKnife.Finder finder, final ListFavoritesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgress'");
    target.mProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) view;
  }

  public static void reset(ListFavoritesActivity target) {
    target.mEmptyView = null;
    target.mProgress = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
