/*
 * Binds the two widgets of the location-selection screen into SelectLocationActivity's fields by
 * looking up their ids in the given source, and clears them again in reset.
 */
package br.com.qualaro.rio2016.location.select;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class SelectLocationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.location.select.SelectLocationActivity target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with this field description when the id is absent, and
    // the cast that follows fails if the view has another type.
    view = finder.findRequiredView(source, R.id.edittext_input_location, "field 'mEditTextLocName'");
    target.mEditTextLocName = (AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.button_select_location, "field 'mButtonSelectLocation'");
    target.mButtonSelectLocation = (Button) view;
  }

  /**
   * Drops both view references so the activity stops holding them.
   */
  public static void reset(br.com.qualaro.rio2016.location.select.SelectLocationActivity target) {
    target.mEditTextLocName = null;
    target.mButtonSelectLocation = null;
  }
}
