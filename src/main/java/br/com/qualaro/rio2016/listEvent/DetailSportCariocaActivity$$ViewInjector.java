/*
 * Binds the detail screen's recycler view, header image and favourite button to the activity's
 * fields by resource id. The reset method clears the same three fields so the views are no longer
 * held after the screen is torn down.
 */
package br.com.qualaro.rio2016.listEvent;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

import com.velletro.widget.aspectratio.ConstrainedImageView;

public class DetailSportCariocaActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which is given a field description to report when
   * that id is missing from the inflated layout. Each result is then cast to the field's widget
   * type, so the layout's views must have matching types.
   */
  public static void inject(ButterKnife.Finder finder, final DetailSportCariocaActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyView'");
    target.mRecyView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.imageViewPlace, "field 'imageView'");
    target.imageView = (ConstrainedImageView) view;
    view = finder.findRequiredView(source, R.id.fab_btFavorite, "field 'btFavorite'");
    target.btFavorite = (FloatingActionButton) view;
  }

  /**
   * Sets all three fields back to null and does no lookups, so it can run after the layout is
   * gone.
   */
  public static void reset(DetailSportCariocaActivity target) {
    target.mRecyView = null;
    target.imageView = null;
    target.btFavorite = null;
  }
}
