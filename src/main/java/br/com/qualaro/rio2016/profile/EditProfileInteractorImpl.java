/*
 * Sends the profile update to the server as a multipart request and reports the outcome to the
 * listener. The name and email go as plain-text parts and the photo as an optional file part,
 * together with the auth string from the base class. The call runs through enqueue. Its callback
 * stores a returned avatar URL in preferences, then routes success, a 401 or any other error to
 * the listener.
 */
package br.com.qualaro.rio2016.profile;

import android.content.Context;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.webservice.user.User;
import br.com.qualaro.rio2016.webservice.user.UserAPI;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileInteractorImpl extends BaseInteractorImpl implements EditProfileInteractor {
    public static final String TAG = "EditProfileInteractorImpl";

    public EditProfileInteractorImpl() {
        super();
    }

    @Override
    public void updateUser(final Context context, String name, String email, int id, File image, final OnEditProfileEditFinishedListener listener) {
        UserAPI userAPI = createAPI("https://api.example", UserAPI.class);

        MultipartBody.Part photoPart = null;

        // A null image leaves photoPart null, so the request carries no avatar. Any file sent is
        // labeled image/png.
        if (image != null) {
            RequestBody rbPhoto = RequestBody.create(MediaType.parse("image/png"), image);
            photoPart = MultipartBody.Part.createFormData("user[avatar]", image.getName(), rbPhoto);
        }

        RequestBody rbEmail = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody rbName = RequestBody.create(MediaType.parse("text/plain"), name);

        Call<User> call = userAPI.update(photoPart, rbEmail, rbName, id, getStringAuth());

        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                if (response.isSuccessful() || response.code() == 200) {
                    User usr = response.body();
                            // The avatar URL is written under KEY_USR_PHOTO and committed before
                            // onSaveSuccess runs, so the new photo is stored by the time the
                            // screen hears of success.
                            if( usr != null && usr.getAvatar() != null && !usr.getAvatar().equals("")) {
                                PrefManager.getDefault(context).getString(PrefManager.KEY_USR_PHOTO).put(usr.getAvatar().getUrl()).commit();
                            }
                            listener.onSaveSuccess(usr);

                } else if (response.code() == 401) {
                    listener.onAuthError();
                } else {
                    String message = handleErrorMessage(response);
                    listener.onSaveError(message);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // A failure with no response passes an empty message, which the view replaces with
                // its generic error.
                listener.onSaveError("");
            }
        });
    }
}
