/*
 * Sends the password-reset request for an e-mail address and reports the outcome to a listener.
 * The request carries the base class's auth string and is enqueued, so retrievePass returns at
 * once. The listener is called later from the Retrofit callback.
 */
package br.com.qualaro.rio2016.forgotPass;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.webservice.user.UserAPI;
import br.com.qualaro.rio2016.webservice.user.resetPass.ResetPassRequest;
import br.com.qualaro.rio2016.webservice.user.resetPass.ResetPassResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassInteractorImpl extends BaseInteractorImpl implements ForgotPassInteractor {
    public static final String TAG = ForgotPassInteractorImpl.class.getSimpleName();

    public void retrievePass(String email, final OnForgotPassFinishedListener listener) {
        ResetPassRequest request = new ResetPassRequest(email);
        UserAPI api = createAPI("https://api.example", UserAPI.class);
        Call<ResetPassResponse> call = api.resetPass(getStringAuth(), request);

        call.enqueue(new Callback<ResetPassResponse>() {
            @Override
            public void onResponse(Call<ResetPassResponse> call, Response<ResetPassResponse> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    listener.onRetrieveSuccess();
                } else {
                    // For a non-success status, the text built by handleErrorMessage from the
                    // response is what the user finally sees in the error toast.
                    String message = handleErrorMessage(response);
                    listener.onRetrieveError(message);
                }
            }

            @Override
            public void onFailure(Call<ResetPassResponse> call, Throwable t) {
                // Network or conversion failures pass an empty message, which the activity
                // replaces with its generic error text.
                listener.onRetrieveError("");
            }
        });
    }

}
