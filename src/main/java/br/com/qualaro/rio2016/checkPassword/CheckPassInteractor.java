/*
 * Declares the asynchronous call that verifies a password for a user id and reports the result
 * through a listener.
 */
package br.com.qualaro.rio2016.checkPassword;

public interface CheckPassInteractor {
    void checkPass(String pass, int id, OnCheckPassFinishedListener listener);

}
