/*
 * Loads the data the games screens need. getSchedule asks the schedule web service for the current
 * date's entries and reports back later through the listener's loaded or error callback. The two
 * list loaders read bundled JSON assets, wrap the entries in their list types and call the
 * listener before returning.
 */
package br.com.qualaro.rio2016.games;

import android.content.Context;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.util.AssetUtils;
import br.com.qualaro.rio2016.util.DateUtils;
import br.com.qualaro.rio2016.webservice.country.Country;
import br.com.qualaro.rio2016.webservice.country.ListCountry;
import br.com.qualaro.rio2016.webservice.modality.ListModality;
import br.com.qualaro.rio2016.webservice.modality.Modality;
import br.com.qualaro.rio2016.webservice.schedule.PlainSchedule;
import br.com.qualaro.rio2016.webservice.schedule.ScheduleAPI;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GamesInteractorImpl extends BaseInteractorImpl implements GamesInteractor {
    public static final String TAG = "ScheduleInteractorImpl";

    public void getSchedule(final OnGamesListener listener) {
        Calendar cal = Calendar.getInstance();

        ScheduleAPI api = createAPI("https://api.example", ScheduleAPI.class);
        // The current date is formatted as dd/MM/yyyy: two-digit day and month, and a four-digit
        // year.
        Call<List<PlainSchedule>> call = api.getListSchedulePlain(getStringAuth(), DateUtils.millisToDateString(cal.getTimeInMillis(), "dd/MM/yyyy"));

        call.enqueue(new Callback<List<PlainSchedule>>() {
            @Override
            public void onResponse(Call<List<PlainSchedule>> call, Response<List<PlainSchedule>> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    // response.body() is passed on without a null check.
                    listener.onScheduleLoaded(response.body());
                } else {
                    // The message from handleErrorMessage is discarded here; the listener only
                    // learns that loading failed.
                    handleErrorMessage(response);
                    listener.onScheduleError();
                }
            }

            @Override
            public void onFailure(Call<List<PlainSchedule>> call, Throwable t) {
                // Network and conversion failures also end in onScheduleError, so the caller's
                // loading indicator is still ended.
                listener.onScheduleError();
                t.printStackTrace();
            }
        });
    }

    public void loadListModality(Context context, OnGamesListener listener) {
        // The asset's JSON array is read as Modality elements and cast to a List without a check.
        List<Modality> list = (List<Modality>) AssetUtils.getAssetJsonArray(context, "modalities.json", Modality.class);
        ListModality listModality = new ListModality();
        // addAll copies the entries into a ListModality, the type the listener expects.
        listModality.addAll(list);
        // Called synchronously, before this method returns.
        listener.onListModalityLoaded(listModality);
    }

    public void loadListCountry(Context context, OnGamesListener listener) {
        // Same path as loadListModality, reading countries.json into a ListCountry.
        List<Country> list = (List<Country>) AssetUtils.getAssetJsonArray(context, "countries.json", Country.class);
        ListCountry listCountry = new ListCountry();
        listCountry.addAll(list);
        listener.onListCountryLoaded(listCountry);
    }
}
