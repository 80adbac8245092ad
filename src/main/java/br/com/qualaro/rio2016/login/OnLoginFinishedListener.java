/*
 * Receives backend login results; a failed request arrives as an empty error message.
 */
package br.com.qualaro.rio2016.login;

import br.com.qualaro.rio2016.webservice.user.User;

public interface OnLoginFinishedListener {

    void onLoginSuccess(User user);

    void onLoginFacebookSuccess(User user);

    void onLoginError(String errorMessage);
}
