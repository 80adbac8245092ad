/*
 * Binds FansActivity's seven view fields to the views with matching ids in the given source, and
 * clears them again. inject looks up each id through the ButterKnife finder and casts the view to
 * the field's type. reset sets the same seven fields to null, so after it the activity holds no
 * view references.
 */
package br.com.qualaro.rio2016.games.fans;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class FansActivity$$ViewInjector {
  /**
   * Every lookup is required: ButterKnife's finder fails when an id is absent, and the quoted
   * field description names the field that lookup was for. mEmptyView is kept as a plain View, so
   * it needs no cast.
   */
  public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.games.fans.FansActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgress'");
    target.mProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageViewHeader'");
    target.mImageViewHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_flag, "field 'mImageViewFlag'");
    target.mImageViewFlag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.button_favorite, "field 'mButtonFavorite'");
    target.mButtonFavorite = (FloatingActionButton) view;
  }

  public static void reset(br.com.qualaro.rio2016.games.fans.FansActivity target) {
    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mSwipeRefreshLayout = null;
    target.mImageViewHeader = null;
    target.mImageViewFlag = null;
    target.mButtonFavorite = null;
  }
}
