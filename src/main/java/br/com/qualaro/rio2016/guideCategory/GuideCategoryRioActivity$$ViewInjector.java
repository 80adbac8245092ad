/*
 * Sets the activity's mRecyclerView to the view with id rv_list found in source, failing through
 * findRequiredView if it is absent; reset clears the field again.
 */
package br.com.qualaro.rio2016.guideCategory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class GuideCategoryRioActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GuideCategoryRioActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(GuideCategoryRioActivity target) {
    target.mRecyclerView = null;
  }
}
