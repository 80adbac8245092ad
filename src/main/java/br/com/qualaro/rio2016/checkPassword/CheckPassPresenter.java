/*
 * Declares the entry point that validates the current password and submits it for a user id.
 */
package br.com.qualaro.rio2016.checkPassword;

public interface CheckPassPresenter {

    void checkPass(String pass, int id);
}
