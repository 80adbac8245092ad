/*
 * Sends login and registration requests to the user web service with Retrofit, each queued
 * asynchronously and answered on the OnLoginFinishedListener. Email login only reports success or
 * error, while the Facebook, Twitter and Digits logins fall back to saveUser when the server
 * replies with its exact "invalid" message for that provider, so a first sign-in through it
 * creates the account and logs it in. Request failures pass an empty message, which the screen
 * replaces with generic text. The base class supplies the API factory, the auth string and the
 * error-message parsing.
 */
package br.com.qualaro.rio2016.login;

import android.content.Context;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.webservice.user.User;
import br.com.qualaro.rio2016.webservice.user.UserAPI;
import br.com.qualaro.rio2016.webservice.user.login.LoginDigitsRequest;
import br.com.qualaro.rio2016.webservice.user.login.LoginEmailRequest;
import br.com.qualaro.rio2016.webservice.user.login.LoginFacebookRequest;
import br.com.qualaro.rio2016.webservice.user.login.LoginTwitterRequest;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginInteractorImpl extends BaseInteractorImpl implements LoginInteractor {

    public static final String TAG = LoginInteractorImpl.class.getSimpleName();

    @Override
    public void loginEmail(final Context context, String email, String pass, final OnLoginFinishedListener listener) {
        // The first argument names the login kind; the other logins pass "facebook", "twitter" and
        // "digits" in the same place.
        LoginEmailRequest request = new LoginEmailRequest("password", email, pass);
        UserAPI api = createAPI("https://login-api.example", UserAPI.class);
        Call<User> call = api.loginEmail(getStringAuth(), request);

        // enqueue runs the request off the calling thread; the presenter posts each result to the
        // UI thread itself.
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                // Because a 200 is already successful, this amounts to !isSuccessful(): any code
                // outside 200 to 299, such as 401, takes the error branch with the server's
                // message.
                if (!response.isSuccessful() && response.code() != 200) {
                    String message = handleErrorMessage(response);
                    listener.onLoginError(message);
                } else {
                    listener.onLoginSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // An empty message marks a request that never got a response; the screen shows its
                // generic login error for it.
                listener.onLoginError("");
            }
        });
    }

    @Override
    public void loginFacebook(final Context context, final String name, final String email, final String id, final OnLoginFinishedListener listener) {
        LoginFacebookRequest request = new LoginFacebookRequest("facebook", email, id);
        UserAPI api = createAPI("https://login-api.example", UserAPI.class);
        Call<User> call = api.loginFacebook(getStringAuth(), request);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                if (!response.isSuccessful() && response.code() != 200) {
                    String message = handleErrorMessage(response);
                    // The server's message is lower-cased and compared in full with the provider's
                    // "invalid Facebook" text; only that exact text creates the account through
                    // saveUser with the same name, email and Facebook id, while any other wording
                    // or a null message is shown as an error.
                    if (message !=null && message.toLowerCase().equals("facebook inválido, não foi possível realizar o login via facebook.") ){
                        saveUser(context, name, email, id, listener, "facebook");
                    } else{
                        listener.onLoginError(message);
                    }
                } else {
                    // The presenter handles this exactly like onLoginSuccess.
                    listener.onLoginFacebookSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                listener.onLoginError("");
            }
        });
    }

    @Override
    public void loginTwitter(final Context context, final String name, final String email,final String idTwitter, final OnLoginFinishedListener listener) {
        LoginTwitterRequest request = new LoginTwitterRequest("twitter", email, idTwitter);
        UserAPI api = createAPI("https://login-api.example", UserAPI.class);
        Call<User> call = api.loginTwitter(getStringAuth(), request);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful() && response.code() != 200) {
                    String message = handleErrorMessage(response);
                    if (message != null && message.toLowerCase().equals("twitter inválido, não foi possível realizar o login via twitter.")){
                        // Same fallback as Facebook: only the exact "invalid Twitter" text
                        // registers the account, using the Twitter id as passOrId.
                        saveUser(context, name, email, idTwitter, listener, "twitter");
                    } else {
                        listener.onLoginError(message);
                    }
                } else {
                    listener.onLoginSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                listener.onLoginError("");
            }
        });
    }

    @Override
    public void saveUser(final Context context, final String name, final String email, String passOrId, final OnLoginFinishedListener listener, String typeLogin) {
        UserAPI api = createAPI("https://login-api.example", UserAPI.class);
        Call<User> call = null;
        RequestBody photo = null;


        RequestBody emailBody = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody nameBody = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody passBody = RequestBody.create(MediaType.parse("text/plain"), passOrId);

        if (typeLogin.equals("facebook")) {
            call = api.registerFacebook(getStringAuth(), emailBody, nameBody, passBody);
        } else if (typeLogin.equals("twitter")) {
            call = api.registerTwitter(getStringAuth(), emailBody, nameBody, passBody);
        } else if (typeLogin.equals("digits")) {
            call = api.registerDigits(getStringAuth(), emailBody, nameBody, passBody);
        } else {
            call = api.register(getStringAuth(), photo, emailBody, nameBody, passBody);
        }

        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful() && response.code() != 200) {
                    String message = handleErrorMessage(response);
                    listener.onLoginError(message);
                } else {
                    User user = response.body();
                    // Stores the avatar URL under key_usr_photo only when the returned user has an
                    // avatar; the activity's Twitter path writes the same key from the profile
                    // image.
                    if (user != null && user.getAvatar() != null && !user.getAvatar().equals("")) {
                        PrefManager prefManager = PrefManager.getDefault(context);
                        prefManager.getString("key_usr_photo").put(user.getAvatar().getUrl()).commit();
                    }
                    listener.onLoginSuccess(user);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                listener.onLoginError("");
            }
        });
    }

    @Override
    public void loginDigits(final Context context, final String email, final String digitsId, final OnLoginFinishedListener listener) {
        LoginDigitsRequest request = new LoginDigitsRequest("digits", email, digitsId);
        UserAPI api = createAPI("https://login-api.example", UserAPI.class);
        Call<User> call = api.loginDigits(getStringAuth(), request);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                if (!response.isSuccessful() && response.code() != 200) {
                    String message = handleErrorMessage(response);
                    if (message != null && message.toLowerCase().equals("digits inválido, não foi possível realizar o login via digits.")){
                        String[] values = email.split("@");
                        saveUser(context, values[0], email, digitsId, listener, "digits");
                    } else {
                        listener.onLoginError(message);
                    }
                } else {
                    listener.onLoginSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                listener.onLoginError("");
            }
        });
    }

}
