/*
 * Backend login contract: one method per sign-in kind plus account creation, each reporting
 * through the given listener rather than a return value.
 */
package br.com.qualaro.rio2016.login;

import android.content.Context;

public interface LoginInteractor {
    void loginEmail(Context context, String email, String pass, OnLoginFinishedListener listener);

    void loginFacebook(Context context, String name, String email, String id, OnLoginFinishedListener listener);

    void loginTwitter(Context context, String name, String emailTwitter, String id, OnLoginFinishedListener listener);

    void loginDigits(Context context, String email, String digitsId, OnLoginFinishedListener listener);

    /**
     * passOrId holds a password or a provider id, depending on typeLogin.
     */
    void saveUser(Context context, String name, String email, String passOrId, OnLoginFinishedListener listener , String typeLogin);

}
