/*
 * Screen callbacks the presenter drives: field errors and login results, with progress and
 * connection calls from BaseView.
 */
package br.com.qualaro.rio2016.login;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.webservice.user.User;

public interface LoginView extends BaseView{
    void invalidEmail();
    void invalidPass();
    void invalidForm();
    void onLoginSuccess(User user);
    void onLoginFacebookSuccess(User user);
    void onLoginError(String errorMessage);
}
