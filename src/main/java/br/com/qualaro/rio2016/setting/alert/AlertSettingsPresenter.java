/*
 * Declares the request to start loading the country list.
 */
package br.com.qualaro.rio2016.setting.alert;

public interface AlertSettingsPresenter {

    void getListCountry();
}
