/*
 * Outcome callbacks of the reset request; the presenter implements them and the interactor calls
 * them.
 */
package br.com.qualaro.rio2016.forgotPass;

public interface OnForgotPassFinishedListener {

    void onRetrieveSuccess();

    void onRetrieveError(String errorMessage);

}
