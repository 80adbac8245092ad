/*
 * Screen callbacks that the password-check presenter drives: an invalid or incomplete entry, and
 * the server's verdict or an error message.
 */
package br.com.qualaro.rio2016.checkPassword;

import br.com.qualaro.rio2016.base.BaseView;

public interface CheckPassView extends BaseView {

    void invalidPassword();

    void invalidForm();

    void onCheckSuccess(boolean check);

    void onCheckError(String errorMessage);
}
