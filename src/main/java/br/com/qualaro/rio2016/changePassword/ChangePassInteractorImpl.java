/*
 * Sends a password change to the user web API and turns the HTTP result into listener callbacks.
 * The password is wrapped in the same request body used for checking a password. It is sent with
 * the auth string and the user id, and the call is queued so that the result arrives later in a
 * callback.
 */
package br.com.qualaro.rio2016.changePassword;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.webservice.user.User;
import br.com.qualaro.rio2016.webservice.user.UserAPI;
import br.com.qualaro.rio2016.webservice.user.checkPass.CheckPassRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassInteractorImpl extends BaseInteractorImpl implements ChangePassInteractor {

    public static final String TAG = "ForgotPassInteractorImpl";

    @Override
    public void changePass(String pass, int id, final OnChangePassFinishedListener listener) {

        CheckPassRequest checkPassRequest = new CheckPassRequest(pass);

        UserAPI service = createAPI("https://api.example", UserAPI.class);
        Call<User> call = service.changePass(getStringAuth(),checkPassRequest, id);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                // The error branch runs only when the response is not successful and its code is
                // not 200. For example, a 401 goes through handleErrorMessage, while any 2xx
                // reaches the success call with a null user.
                if (!response.isSuccessful() && response.code() != 200) {
                    final String error = handleErrorMessage(response);
                    listener.onChangePassError(error);
                    return;
                }
                listener.onChangePassSuccess(null);
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // A transport failure passes an empty message, which the view replaces with its
                // default error text.
                listener.onChangePassError("");
            }
        });
    }
}
