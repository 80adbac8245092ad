/*
 * Callback pair through which the interactor reports the success of a password change or an error
 * message.
 */
package br.com.qualaro.rio2016.changePassword;

import br.com.qualaro.rio2016.webservice.user.User;

public interface OnChangePassFinishedListener {

    void onChangePassSuccess(User user);

    void onChangePassError(String errorMessage);
}
