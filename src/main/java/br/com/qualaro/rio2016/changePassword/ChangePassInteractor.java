/*
 * Declares the asynchronous call that submits a new password for a user id and reports the outcome
 * to a listener.
 */
package br.com.qualaro.rio2016.changePassword;

public interface ChangePassInteractor {
    void changePass(String pass, int id, OnChangePassFinishedListener listener);

}
