/*
 * Asks the user web API whether a password is correct and reports the answer to a listener. The
 * password goes in a request body together with the auth string and the user id, and the call is
 * queued. The server's check flag or an error message then comes back through the callbacks.
 */
package br.com.qualaro.rio2016.checkPassword;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.webservice.user.UserAPI;
import br.com.qualaro.rio2016.webservice.user.checkPass.CheckPassRequest;
import br.com.qualaro.rio2016.webservice.user.resetPass.ResetPassResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckPassInteractorImpl extends BaseInteractorImpl implements CheckPassInteractor {

    public static final String TAG = "ForgotPassInteractorImpl";

    @Override
    public void checkPass(String pass, int id, final OnCheckPassFinishedListener listener) {

        CheckPassRequest checkPassRequest = new CheckPassRequest(pass);

        UserAPI service = createAPI("https://api.example", UserAPI.class);
        Call<ResetPassResponse> call = service.checkPassword(getStringAuth(),checkPassRequest, id);
        call.enqueue(new Callback<ResetPassResponse>() {
            @Override
            public void onResponse(Call<ResetPassResponse> call, Response<ResetPassResponse> response) {

                // Errors are reported only when the response is not successful and its code is not
                // 200. Otherwise the body's flag is read, so a successful reply must carry a body.
                if (!response.isSuccessful() && response.code() != 200) {
                    final String error = handleErrorMessage(response);
                    listener.onCheckError(error);
                    return;
                }
                listener.onCheckSuccess(response.body().isCheck());
            }

            @Override
            public void onFailure(Call<ResetPassResponse> call, Throwable t) {
                // An empty message marks a transport failure; the view shows its invalid-password
                // text in that case.
                listener.onCheckError("");
            }
        });
    }
}
