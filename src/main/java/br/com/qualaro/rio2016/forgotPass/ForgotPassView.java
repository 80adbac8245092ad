/*
 * Screen callbacks for a bad address, an invalid form, and the reset request's success or error.
 */
package br.com.qualaro.rio2016.forgotPass;

import br.com.qualaro.rio2016.base.BaseView;

public interface ForgotPassView extends BaseView {

    void invalidEmail();

    void invalidForm();

    void onRetrieveSuccess();

    void onRetrieveError(String errorMessage);

}
