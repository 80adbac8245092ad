/*
 * Fetches a day's schedule from the web service with Retrofit, either in nested form or as a flat
 * list. Each method builds the API through the inherited createAPI and sends the auth string with
 * the day formatted as dd/MM/yyyy. It then enqueues the call so that it runs off the calling
 * thread. The listener hears of success or error keyed by the same date it was asked for.
 */
package br.com.qualaro.rio2016.games.schedule;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.util.DateUtils;
import br.com.qualaro.rio2016.webservice.schedule.ListSchedule;
import br.com.qualaro.rio2016.webservice.schedule.PlainSchedule;
import br.com.qualaro.rio2016.webservice.schedule.ScheduleAPI;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleInteractorImpl extends BaseInteractorImpl implements ScheduleInteractor {
    public static final String TAG = "ScheduleInteractorImpl";

    @Override
    public void getSchedule(final long date, final OnScheduleListener listener) {
        ScheduleAPI scheduleAPI = createAPI("https://schedule-api.example", ScheduleAPI.class);
        Call<ListSchedule> call = scheduleAPI.getListSchedule(getStringAuth(), DateUtils.millisToDateString(date, "dd/MM/yyyy"));

        call.enqueue(new Callback<ListSchedule>() {
            @Override
            public void onResponse(Call<ListSchedule> call, Response<ListSchedule> response) {
                // Any 2xx status counts as success, and the body goes to the listener unchanged.
                // Other statuses are first passed to the inherited handleErrorMessage.
                if (response.isSuccessful() || response.code() == 200) {
                    // The body's static type selects the ListSchedule overload of
                    // onScheduleLoaded.
                    listener.onScheduleLoaded(date, response.body());
                } else {
                    handleErrorMessage(response);
                    listener.onScheduleError(date);
                }
            }

            @Override
            public void onFailure(Call<ListSchedule> call, Throwable t) {
                // Covers network and parsing failures; the listener hears of the error before the
                // stack trace is printed.
                listener.onScheduleError(date);
                t.printStackTrace();
            }
        });
    }

    @Override
    public void getPlainSchedule(final long date, final OnScheduleListener listener) {
        ScheduleAPI scheduleAPI = createAPI("https://schedule-api.example", ScheduleAPI.class);
        Call<List<PlainSchedule>> call = scheduleAPI.getListSchedulePlain(getStringAuth(), DateUtils.millisToDateString(date, "dd/MM/yyyy"));

        call.enqueue(new Callback<List<PlainSchedule>>() {
            @Override
            public void onResponse(Call<List<PlainSchedule>> call, Response<List<PlainSchedule>> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    // Resolves to the List<PlainSchedule> overload, so callers can tell the two
                    // formats apart.
                    listener.onScheduleLoaded(date, response.body());
                } else {
                    handleErrorMessage(response);
                    listener.onScheduleError(date);
                }
            }

            @Override
            public void onFailure(Call<List<PlainSchedule>> call, Throwable t) {
                listener.onScheduleError(date);
                t.printStackTrace();
            }
        });
    }

}
