/*
 * Declares the screen callbacks for a loaded country list or a failed load, on top of BaseView's
 * progress methods.
 */
package br.com.qualaro.rio2016.setting.alert;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.webservice.country.ListCountry;

public interface AlertSettingsView extends BaseView {

    void onListCountryLoad(ListCountry listCountry);

    void onListCountryError();
}
