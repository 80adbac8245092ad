/*
 * Contract for starting a password-reset request whose outcome is delivered to the given listener.
 */
package br.com.qualaro.rio2016.forgotPass;

public interface ForgotPassInteractor {

    void retrievePass(String email, OnForgotPassFinishedListener listener);

}
