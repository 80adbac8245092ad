/*
 * Lists the screen callbacks that the change-password presenter drives: field and form validation
 * errors, and the success or error outcome of the request, on top of BaseView's progress and
 * connection hooks.
 */
package br.com.qualaro.rio2016.changePassword;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.webservice.user.User;

public interface ChangePassView extends BaseView {

    void invalidPassword();

    void invalidConfirmPassword();

    void invalidPass();

    void invalidPassCombination();

    void invalidForm();

    void onChangePassSuccess(User user);

    void onChangePassError(String errorMessage);

    void veryShortPass();
}
