/*
 * Login actions the screen forwards, one per sign-in method, with credentials already gathered.
 */
package br.com.qualaro.rio2016.login;

public interface LoginPresenter {
    void loginEmail(String email, String pass);

    void loginFacebook(String name, String email, String id);

    void loginTwitter(String name, String emailTwitter, String id);

    void loginDigits(String email, String idDigits);

}
