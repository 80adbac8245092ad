/*
 * Declares the operation that loads the country list and reports to a listener.
 */
package br.com.qualaro.rio2016.setting.alert;

public interface AlertSettingsInteractor {

    void getListCountry(OnAlertSettingsListener listener);
}
