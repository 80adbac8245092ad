/*
 * Entry point the screen calls with the typed address to start a password reset.
 */
package br.com.qualaro.rio2016.forgotPass;

public interface ForgotPassPresenter {

    void retrievePass(String email);

}
