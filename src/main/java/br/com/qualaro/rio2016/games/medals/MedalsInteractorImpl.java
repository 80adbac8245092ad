/*
 * Fetches the medal table from the remote API with Retrofit. The call carries the base class's
 * auth string and is enqueued asynchronously. A successful response hands its body to
 * onListMedalLoaded. A non-successful response is passed to handleErrorMessage and then
 * onListMedalError. A network or conversion failure goes straight to onListMedalError.
 */
package br.com.qualaro.rio2016.games.medals;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.webservice.medal.ListMedal;
import br.com.qualaro.rio2016.webservice.medal.MedalAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedalsInteractorImpl extends BaseInteractorImpl implements MedalsInteractor {

    public static final String TAG = "MedalsInteractorImpl";

    @Override
    public void getListMedals(final OnMedalsListener listener) {
        MedalAPI service = createAPI("https://rio2016.api.example", MedalAPI.class);
        Call<ListMedal> call = service.getListMedals(getStringAuth());

        call.enqueue(new Callback<ListMedal>() {
            @Override
            public void onResponse(Call<ListMedal> call, Response<ListMedal> response) {
                // A 200 code always counts as successful, so in effect this checks !isSuccessful;
                // a 404, for example, takes the error path.
                if (!response.isSuccessful() && response.code() != 200) {
                    handleErrorMessage(response);
                    listener.onListMedalError();
                } else {
                    // The body is passed on unchecked, so listeners may receive null.
                    listener.onListMedalLoaded(response.body());
                }
            }

            @Override
            public void onFailure(Call<ListMedal> call, Throwable t) {
                listener.onListMedalError();
                t.printStackTrace();
            }
        });
    }
}
