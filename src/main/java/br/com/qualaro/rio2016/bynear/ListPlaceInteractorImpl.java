/*
 * Loads places around a coordinate from three web services in a fixed chain: nearby places, then
 * city events, then sponsor places. Each step enqueues an asynchronous Retrofit call, and its
 * callback starts the next step with one shared ListPlaceObject that every step appends to. An
 * error response or a network failure still moves the chain on, so the listener's onListPlaceLoad
 * receives whatever the steps collected, ordered near places first, then events, then sponsors.
 */
package br.com.qualaro.rio2016.bynear;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.util.LanguageUtil;
import br.com.qualaro.rio2016.webservice.bynear.ListPlaceObject;
import br.com.qualaro.rio2016.webservice.bynear.NearPlaceAPI;
import br.com.qualaro.rio2016.webservice.bynear.PlaceObject;
import br.com.qualaro.rio2016.webservice.bynear.near.NearPlace;
import br.com.qualaro.rio2016.webservice.bynear.rio.ListRioPlace;
import br.com.qualaro.rio2016.webservice.bynear.rio.RioPlaceReponse;
import br.com.qualaro.rio2016.webservice.bynear.sponsor.ListSponsorPack;
import br.com.qualaro.rio2016.webservice.bynear.sponsor.SponsorPack;
import br.com.qualaro.rio2016.webservice.bynear.sponsor.SponsorPlaceReponse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListPlaceInteractorImpl extends BaseInteractorImpl implements ListPlaceInteractor {
    public static final String TAG = "ListPlaceInteractorImpl";

    /**
     * First step: it builds a fresh list, and its callback starts the events step with that list.
     */
    @Override
    public void getListNearPlace(final double latitude, final double longitude, final OnListPlaceListener listener) {
        NearPlaceAPI apiList = createAPI("https://places.example", NearPlaceAPI.class);
        // The language code is chosen from the device language; this service uses a different code
        // set from the events service below.
        String language = LanguageUtil.isPortuguese() ? "pt-br" : "eng";

        Call<JsonElement> call = apiList.getListNearPlace(getStringAuth(), String.valueOf(latitude), String.valueOf(longitude), language);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    ListPlaceObject list = new ListPlaceObject();
                    Gson gson = new Gson();

                    // entries are keyed "1", "2", ... in sequence
                    if(response.body().isJsonObject()) {
                        JsonObject jsonObject = response.body().getAsJsonObject();

                        // The loop stops at the first missing key, so with keys "1", "2" and "4"
                        // only the first two are read; entries that parse to null are skipped.
                        for (int i = 1; jsonObject.has(String.valueOf(i)); i++) {
                            NearPlace nearPlace = gson.fromJson(jsonObject.get(String.valueOf(i)), NearPlace.class);
                            if (nearPlace != null) {
                                list.add(new PlaceObject(PlaceObject.TYPE_NEAR, nearPlace));
                            }
                        }
                    }
                    // The near list, possibly empty, goes to the events step, which appends to it.
                    getListRioPlace(latitude, longitude, list, listener);
                } else {
                    handleErrorMessage(response);
                    // On an error response the chain goes on with an empty list, so the other
                    // sources still load.
                    getListRioPlace(latitude, longitude, new ListPlaceObject(), listener);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure is handled like an error response: the chain continues with an
                // empty list.
                getListRioPlace(latitude, longitude, new ListPlaceObject(), listener);
                t.printStackTrace();
            }
        });
    }

    /**
     * Second step: it appends event places from another host to the list it is given, and then
     * starts the sponsor step on success, error and failure alike.
     */
    @Override
    public void getListRioPlace(final double latitude, final double longitude, final ListPlaceObject list, final OnListPlaceListener listener) {
        NearPlaceAPI apiList = createAPI("http://events.example/", NearPlaceAPI.class);

        String language = LanguageUtil.isPortuguese() ? "pt" : "en";
        String label ="(cinema%20OR%20gastronomia%20OR%20musica%20OR%20teatroedanca)";


        Call<RioPlaceReponse> call = apiList.getListRioPlace(String.valueOf(latitude), String.valueOf(longitude),label, "0", "30");

        call.enqueue(new Callback<RioPlaceReponse>() {
            @Override
            public void onResponse(Call<RioPlaceReponse> call, Response<RioPlaceReponse> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    RioPlaceReponse reponse = response.body();
                    ListRioPlace list_rio = reponse.getResponse().getListRioPlace();
                    // The ListPlaceObject constructor turns the response's events into place
                    // entries, which are appended after the near places.
                    list.addAll(new ListPlaceObject(list_rio));

                    getListSponsorPlace(latitude, longitude, list, listener);

                } else {
                    handleErrorMessage(response);
                    // An error leaves the list as the first step built it.
                    getListSponsorPlace(latitude, longitude, list, listener);
                }
            }

            @Override
            public void onFailure(Call<RioPlaceReponse> call, Throwable t) {
                getListSponsorPlace(latitude, longitude, list, listener);
                t.printStackTrace();
            }
        });

    }

    /**
     * Last step: it appends each sponsor pack's places after the earlier entries, and in this
     * class it is the only method that hands the list to the listener.
     */
    @Override
    public void getListSponsorPlace(double latitude, double longitude, final ListPlaceObject list, final OnListPlaceListener listener) {
        NearPlaceAPI apiList = createAPI("https://places.example", NearPlaceAPI.class);
        String language = LanguageUtil.isPortuguese() ? "pt-br" : "eng";

        Call<SponsorPlaceReponse> call = apiList.getListNearSponsor(getStringAuth(), String.valueOf(latitude), String.valueOf(longitude), language);
        call.enqueue(new Callback<SponsorPlaceReponse>() {
            @Override
            public void onResponse(Call<SponsorPlaceReponse> call, Response<SponsorPlaceReponse> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    SponsorPlaceReponse reponse = response.body();
                    ListSponsorPack listSponsorPack = reponse.getListSponsorPack();
                    // Packs are flattened in response order, each pack's places converted by the
                    // ListPlaceObject constructor.
                    for (SponsorPack pack : listSponsorPack) {
                        ListPlaceObject listPlaceObject = new ListPlaceObject(pack.getListSponsorPlace());
                        list.addAll(listPlaceObject);
                    }
                    listener.onListPlaceLoad(list);
                } else {
                    handleErrorMessage(response);
                    // Error and failure still deliver the list, so the view gets the near and
                    // event places even without sponsors.
                    listener.onListPlaceLoad(list);
                }
            }

            @Override
            public void onFailure(Call<SponsorPlaceReponse> call, Throwable t) {
                listener.onListPlaceLoad(list);
                t.printStackTrace();
            }
        });
    }
}
