/*
 * Declares callbacks from the interactor to its caller: a loaded country list or a load error,
 * plus the server-response callbacks it inherits.
 */
package br.com.qualaro.rio2016.setting.alert;

import br.com.qualaro.rio2016.base.OnServerResponseListener;
import br.com.qualaro.rio2016.webservice.country.ListCountry;

public interface OnAlertSettingsListener extends OnServerResponseListener {

    void onListCountryLoad(ListCountry listCountry);

    void onListCountryError();
}
