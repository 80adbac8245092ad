/*
 * Sends the signup screen's account requests to the user web service through Retrofit and reports
 * each outcome through an OnSignupFinishedListener. saveUser registers an account, choosing the
 * endpoint by login type. The three social logins try to log in first; when the server answers
 * with that provider's fixed "invalid" sentence, they fall back to saveUser, using the provider ID
 * as the password. updateUser sends a multipart profile edit with an optional avatar file. Every
 * web request is enqueued asynchronously: success passes the User, an HTTP error passes the text
 * from handleErrorMessage (or onAuthError for a 401 on update), and a transport failure passes an
 * empty string.
 */
package br.com.qualaro.rio2016.signup;

import android.content.Context;
import android.net.Uri;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.signup.province.ListProvince;
import br.com.qualaro.rio2016.signup.province.LoadProvincesDataTask;
import br.com.qualaro.rio2016.webservice.user.User;
import br.com.qualaro.rio2016.webservice.user.UserAPI;
import br.com.qualaro.rio2016.webservice.user.login.LoginDigitsRequest;
import br.com.qualaro.rio2016.webservice.user.login.LoginFacebookRequest;
import br.com.qualaro.rio2016.webservice.user.login.LoginTwitterRequest;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupInteractorImpl extends BaseInteractorImpl implements SignupInteractor {

    public static final String TAG = "SignupInteractorImplpl";

    /**
     * Province loading is handed to LoadProvincesDataTask, and the ListProvince its callback
     * delivers is passed to the listener unchanged.
     */
    @Override
    public void getListProvince(Context context, final OnSignupFinishedListener listener) {
        new LoadProvincesDataTask(context, new LoadProvincesDataTask.OnProvinceLoadedListener() {
            @Override
            public void onProvincesLoaded(ListProvince listProvince) {
                listener.onListProvinceLoaded(listProvince);
            }
        }).execute();
    }

    /**
     * Registers a new account, turning name, email and pass each into a text/plain multipart body.
     * For social sign-ups, pass carries the provider's user ID rather than a typed password, as
     * the login fallbacks below show. typeLogin must not be null, because it is compared with
     * equals.
     */
    @Override
    public void saveUser(final Context context, final String name, final String email, final String pass, final OnSignupFinishedListener listener, String typeLogin) {
        UserAPI api = createAPI("https://signup-api.example", UserAPI.class);

        // No photo is taken at registration, so the generic register endpoint is always given a
        // null photo part.
        RequestBody rbPhoto = null;
        RequestBody rbEmail = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody rbName = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody rbPass = RequestBody.create(MediaType.parse("text/plain"), pass);

        Call<User> call;
        // "facebook", "twitter" and "digits" each select their own endpoint, none of which takes a
        // photo. Any other value, for example "email" or an empty string, falls through to the
        // generic register call.
        if (typeLogin.equals("facebook")) {
            call = api.registerFacebook(getStringAuth(), rbEmail, rbName, rbPass);
        } else if (typeLogin.equals("twitter")) {
            call = api.registerTwitter(getStringAuth(), rbEmail, rbName, rbPass);
        } else if (typeLogin.equals("digits")) {
            call = api.registerDigits(getStringAuth(), rbEmail, rbName, rbPass);
        }
        else {
            call = api.register(getStringAuth(), rbPhoto, rbEmail, rbName, rbPass);
        }
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // Any non-2xx status ends here: the error text is extracted from the response and
                // reported, and nothing is stored.
                if (!response.isSuccessful() && response.code() != 200) {
                    String errorMessage = handleErrorMessage(response);
                    listener.onSaveError(errorMessage);
                    return;
                }

                User user = response.body();
                // The avatar URL is cached under "key_usr_photo" in the default preferences only
                // when the returned user has a non-null avatar. The listener is told of success
                // either way, with whatever body arrived.
                if (user != null && user.getAvatar() != null && !user.getAvatar().equals(""))
                    PrefManager.getDefault(context).getString("key_usr_photo")
                            .put(user.getAvatar().getUrl()).commit();
                listener.onSaveSuccess(user);
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // A transport failure, where no HTTP response arrived, is reported with an empty
                // message rather than the Throwable's text.
                listener.onSaveError("");
            }
        });
    }

    /**
     * Logs in with a Facebook user ID. On success the returned User goes straight to the listener,
     * without the avatar caching that saveUser does.
     */
    @Override
    public void loginFacebook(final Context context, final String name, String email, final String user_id, final OnSignupFinishedListener listener) {
        LoginFacebookRequest body = new LoginFacebookRequest("facebook", email, user_id);
        UserAPI api = createAPI("https://signup-api.example", UserAPI.class);
        Call<User> call = api.loginFacebook(getStringAuth(), body);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful() && response.code() != 200) {
                    String message = handleErrorMessage(response);
                    // Account not known yet: register it instead
                    if (message != null && message.toLowerCase().equals("facebook inválido, não foi possível realizar o login via facebook.")) {
                        // The server text is lowercased and must equal the fixed sentence exactly;
                        // any other error is reported as is. The retry reuses the same listener,
                        // so the caller sees one onSaveSuccess or onSaveError from whichever
                        // request finishes last, and user_id is sent as the password.
                        saveUser(context, name, email, user_id, listener, "facebook");
                    } else {
                        listener.onSaveError(message);
                    }
                    return;
                }

                listener.onSaveSuccess(response.body());
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                listener.onSaveError("");
            }
        });
    }

    /**
     * Follows the same login-then-register flow as loginFacebook, with the Twitter endpoint and
     * Twitter's own fixed error sentence.
     */
    @Override
    public void loginTwitter(final Context context, final String name, String email, final String user_id, final OnSignupFinishedListener listener) {
        LoginTwitterRequest body = new LoginTwitterRequest("twitter", email, user_id);
        UserAPI api = createAPI("https://signup-api.example", UserAPI.class);
        Call<User> call = api.loginTwitter(getStringAuth(), body);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful() && response.code() != 200) {
                    String message = handleErrorMessage(response);
                    // Account not known yet: register it instead
                    if (message != null && message.toLowerCase().equals("twitter inválido, não foi possível realizar o login via twitter.")) {
                        saveUser(context, name, email, user_id, listener, "twitter");
                    } else {
                        listener.onSaveError(message);
                    }
                    return;
                }

                listener.onSaveSuccess(response.body());
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                listener.onSaveError("");
            }
        });
    }

    /**
     * A Digits login carries no display name, so a name is derived only if registration becomes
     * necessary.
     */
    @Override
    public void loginDigits(final Context context, final String email, String digitsId, final OnSignupFinishedListener listener) {
        LoginDigitsRequest body = new LoginDigitsRequest("digits", email, digitsId);
        UserAPI api = createAPI("https://signup-api.example", UserAPI.class);
        Call<User> call = api.loginDigits(getStringAuth(), body);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful() && response.code() != 200) {
                    String message = handleErrorMessage(response);
                    if (message != null && message.toLowerCase().equals("digits inválido, não foi possível realizar o login via digits.")) {
                        // Register with the local part of the e-mail as the name
                        String nick[] = email.split("@");
                        saveUser(context, nick[0], email, digitsId, listener, "digits");
                    } else {
                        listener.onSaveError(message);
                    }
                    return;
                }

                listener.onSaveSuccess(response.body());
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                listener.onSaveError("");
            }
        });
    }

    /**
     * Edits the existing account identified by id. photoPath is optional; when present, its path
     * is read as a local file and attached as the "user[avatar]" form field under the file's own
     * name.
     */
    @Override
    public void updateUser(final Context context, final String name, final String email, final String pass,
                           final int id, final Uri photoPath, final OnSignupFinishedListener listener) {

        UserAPI api = createAPI("https://signup-api.example", UserAPI.class);

        RequestBody rbPhoto = null;
        MultipartBody.Part photoPart = null;
        if (photoPath != null) {
            // Uri.getPath() returns only the path component, so photoPath is expected to point at
            // a readable local file.
            File file = new File(photoPath.getPath());
            rbPhoto = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            photoPart = MultipartBody.Part.createFormData("user[avatar]", file.getName(), rbPhoto);
        }
        RequestBody rbEmail = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody rbName = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody rbPass = null;
        if (pass != null) {
            rbPass = RequestBody.create(MediaType.parse("text/plain"), pass);
        }

        // The update call has no password part, so pass is not sent.
        Call<User> call = api.update(photoPart, rbEmail, rbName, id, getStringAuth());

        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful() && response.code() != 200) {
                    // A 401 is singled out before the error body is read, so the listener gets
                    // onAuthError instead of a text message when authorization is rejected.
                    if (response.code() == 401) {
                        listener.onAuthError();
                        return;
                    }
                    String errorMessage = handleErrorMessage(response);
                    listener.onSaveError(errorMessage);
                    return;
                }

                listener.onSaveSuccess(response.body());
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                listener.onSaveError("");
            }
        });
    }

}
