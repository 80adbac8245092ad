/*
 * Declares the actions the signup screen asks of its presenter: loading provinces, registering,
 * the three social logins and editing the profile.
 */
package br.com.qualaro.rio2016.signup;

public interface SignupPresenter {

    void getListProvince();

    void saveUser(String name, String email, String password, String passwordConfirmation, String typeLogin);

    void loginFacebook(String name, String email, String user_id);

    void loginTwitter(String name, String email, String user_id, boolean showProgress);

    void loginDigits(String email, String digitsId);

    void updateUser(String name, String email, String pass, String confirmPass);

}
