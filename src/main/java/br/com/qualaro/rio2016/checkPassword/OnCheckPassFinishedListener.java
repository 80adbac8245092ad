/*
 * Callback pair through which the interactor reports the server's password verdict or an error
 * message.
 */
package br.com.qualaro.rio2016.checkPassword;

public interface OnCheckPassFinishedListener {

    void onCheckSuccess(boolean isCheck);

    void onCheckError(String errorMessage);
}
