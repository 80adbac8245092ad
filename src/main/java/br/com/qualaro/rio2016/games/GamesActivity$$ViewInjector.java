/*
 * Binds the games hub's three navigation buttons and its background image to the activity's fields
 * by layout id, and reset clears them. Each lookup goes through findRequiredView, which fails with
 * the quoted field name when the id is missing from source. The found view is then cast to the
 * field's type.
 */
package br.com.qualaro.rio2016.games;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class GamesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.games.GamesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btResult, "field 'mButtonResult'");
    target.mButtonResult = (Button) view;
    view = finder.findRequiredView(source, R.id.btSchedule, "field 'mButtonSchedule'");
    target.mButtonSchedule = (Button) view;
    view = finder.findRequiredView(source, R.id.btMedalBoard, "field 'mButtonMedalBoard'");
    target.mButtonMedalBoard = (Button) view;
    view = finder.findRequiredView(source, R.id.imageViewBackground, "field 'imageViewBackground'");
    target.imageViewBackground = (ImageView) view;
  }

  /**
   * Nulling the fields drops the activity's references to the bound views.
   */
  public static void reset(br.com.qualaro.rio2016.games.GamesActivity target) {
    target.mButtonResult = null;
    target.mButtonSchedule = null;
    target.mButtonMedalBoard = null;
    target.imageViewBackground = null;
  }
}
