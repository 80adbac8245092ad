/*
 * Binds the detail screen's views to its fields: inject looks up each of six required views by
 * resource id through the finder and casts it to its field's type, and reset sets those same
 * fields back to null. inject needs the layout holding these ids to be in place already. The
 * quoted text passed with each id names the field, and ButterKnife uses it in the error it raises
 * when that view is missing.
 */
package br.com.qualaro.rio2016.listEvent;

import android.view.View;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class DetailEventPlaceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.listEvent.DetailEventPlaceActivity target, Object source) {
    View view;
    // Each lookup is followed by a cast, so a view with this id but a different class fails here
    // with a ClassCastException.
    view = finder.findRequiredView(source, R.id.imageViewPlace, "field 'imageView'");
    target.imageView = (com.velletro.widget.aspectratio.ConstrainedImageView) view;
    view = finder.findRequiredView(source, R.id.fab_btFavorite, "field 'btFavorite'");
    target.btFavorite = (android.support.design.widget.FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBar'");
    target.appBar = (android.support.design.widget.AppBarLayout) view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'mDisableableCoordinatorLayout'");
    target.mDisableableCoordinatorLayout = (br.com.qualaro.rio2016.util.DisableableCoordinatorLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  /**
   * Clears every field that inject assigns, so the activity no longer holds those view objects.
   */
  public static void reset(br.com.qualaro.rio2016.listEvent.DetailEventPlaceActivity target) {
    target.imageView = null;
    target.btFavorite = null;
    target.appBar = null;
    target.mDisableableCoordinatorLayout = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
