/*
 * Declares the entry point that validates a password and its confirmation before changing the
 * password for a user id.
 */
package br.com.qualaro.rio2016.changePassword;

public interface ChangePassPresenter {

    void changePass(String password, String confPass, int userId);
}
