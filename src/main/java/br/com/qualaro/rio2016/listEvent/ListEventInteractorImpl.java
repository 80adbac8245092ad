/*
 * Fetches sports, events and event places from remote JSON services through Retrofit, turns each
 * returned array into model objects with Gson, and marks each item already stored as a favorite in
 * the local Sugar ORM table. Each list method builds an API, enqueues the call and reports to the
 * OnListEventFinishedListener through a success callback or onListEventError. Place loading also
 * rebuilds the mListGuideRioFilter field inside convetJsonToRioEventPlace, and the place callback
 * then reads that field, so the conversion has to run before the field is copied.
 */
package br.com.qualaro.rio2016.listEvent;

import android.content.Context;

import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.favorite.ListFavoritesInteractorImpl;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.rioEvent.RioEventAPI;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.GuideRioFilter;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.RioEventPlace;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsResponse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListEventInteractorImpl extends ListFavoritesInteractorImpl implements ListEventInteractor {
    public final static String TAG = "ListEventInteractorImpl";
    /**
     * Distinct place filters gathered by the most recent convetJsonToRioEventPlace call; it stays
     * null until that method first runs, which is why the place callback reads it only after
     * converting.
     */
    private Set<GuideRioFilter> mListGuideRioFilter;

    /**
     * Call rioSports API.
     */
    @Override
    public void listSport(final OnListEventFinishedListener listener) {
        // In this method sports always come from this host and need the auth string from the
        // inherited getStringAuth.
        RioEventAPI api = createAPI("https://events.example", RioEventAPI.class); // The API.
        String stringAuth = getStringAuth();
        Call<JsonElement> call = api.listRioSports(stringAuth); // Retrofit call API.
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // A response outside the 2xx range goes through the inherited handleErrorMessage;
                // anything else is treated as a body to parse.
                if (!response.isSuccessful() && response.code() != 200) {
                    String errorMessage = handleErrorMessage(response);
                    listener.onListEventError(errorMessage);
                } else {
                    JsonElement jsonElement = response.body();
                    // This endpoint's body is read as an object wrapping the items in an "objects"
                    // array; unlike the event and place calls, a bare array is not accepted here.
                    JsonArray jsonArray = jsonElement.getAsJsonObject().getAsJsonArray("objects");
                    Gson gson = new Gson();

                    List<RioSportsObject> list = convetJsonToSport(jsonArray, gson);
                    RioSportsResponse rioSportsResponse = new RioSportsResponse();
                    rioSportsResponse.setmListRioSportsObject(list);
                    listener.onListEventSportsSuccess(rioSportsResponse);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Transport failures with no HTTP response reach the same error callback, without
                // a server message.
                listener.onListEventError("");
            }
        });
    }

    /**
     * Call rioEvent API.
     */
    @Override
    public void listEvent(final OnListEventFinishedListener listener, String urlCategory, final GuideCategory guideCategory) {
        RioEventAPI api;
        Call<JsonElement> call;
        // The category picks the backend: API_GLOBO categories use the guide host with urlCategory
        // alone, while every other category uses the events host and also sends the auth string.
        if (guideCategory.typeApi(guideCategory).equals(GuideCategory.API_GLOBO)) {
            api = createAPI("http://guide.example/", RioEventAPI.class);
            call = api.listRioEvent(urlCategory); // Retrofit call API.
        } else {
            api = createAPI("https://events.example", RioEventAPI.class);
            String stringAuth = getStringAuth();
            call = api.listRioEventApiKanamobi(stringAuth, urlCategory); // Retrofit call API.
        }
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (!response.isSuccessful() && response.code() != 200) {
                    String errorMessage = handleErrorMessage(response);
                    listener.onListEventError(errorMessage);
                } else {
                    JsonElement jsonElement = response.body();
                    JsonArray jsonArray;

                    // Both body shapes are accepted: an object holding an "objects" array, or a
                    // bare array.
                    if (!jsonElement.isJsonArray()) {
                        jsonArray = jsonElement.getAsJsonObject().get("objects").getAsJsonArray();
                    } else {
                        jsonArray = jsonElement.getAsJsonArray();
                    }

                    Gson gson = new Gson();
                    // The category's numeric id, as text, is the key paired with each event id
                    // when looking up favorites.
                    List<RioEvent> list = convetJsonToRioEvent(jsonArray, gson, String.valueOf(guideCategory.id));
                    listener.onListEventSuccess(list);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                listener.onListEventError("");
            }
        });
    }

    /**
     * Call rioEventPlace API.
     */
    @Override
    public void listEventPlace(final OnListEventFinishedListener listener, final GuideCategory guideCategory, final Context context) {
        RioEventAPI api;
        Call<JsonElement> call;
        if (guideCategory.typeApi(guideCategory).equals(GuideCategory.API_GLOBO)) {
            api = createAPI("http://guide.example/", RioEventAPI.class);
            // Here the query value is the string resource named by the category, resolved through
            // the supplied Context, instead of a value passed in by the caller.
            call = api.listRioEventPlace(context.getResources().getString(guideCategory.category));
        } else {
            api = createAPI("https://events.example", RioEventAPI.class);
            String stringAuth = getStringAuth();
            call = api.listRioEventPlaceApiKanamobi(stringAuth, context.getResources().getString(guideCategory.category));
        }

        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (!response.isSuccessful() && response.code() != 200) {
                    String errorMessage = handleErrorMessage(response);
                    listener.onListEventError(errorMessage);
                } else {
                    JsonElement jsonElement = response.body();
                    JsonArray jsonArray;

                    if (!jsonElement.isJsonArray()) {
                        jsonArray = jsonElement.getAsJsonObject().get("objects").getAsJsonArray();
                    } else {
                        jsonArray = jsonElement.getAsJsonArray();
                    }

                    Gson gson = new Gson();
                    // Conversion refills mListGuideRioFilter as a side effect, so it must come
                    // before the copy below.
                    List<RioEventPlace> list = convetJsonToRioEventPlace(context, jsonArray, gson, guideCategory);
                    // Copies the set into a list because the listener takes a List; iterating the
                    // TreeSet keeps its sorted order in the copy.
                    List<GuideRioFilter> mListGuideRioFilterArray = new ArrayList<>(mListGuideRioFilter);
                    listener.onListEventPlaceSuccess(list, mListGuideRioFilterArray);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                listener.onListEventError("");
            }
        });
    }

    /**
     * Create list RioEvent and verify favorite.
     *
     * @param jsonArray RioEvent WS response.
     * @param gson      GSON
     * @return List<RioEvent>
     */
    public List<RioEvent> convetJsonToRioEvent(JsonArray jsonArray, Gson gson, String idCategory) {
        // Builds one RioEvent per array element in array order; an empty array gives an empty
        // list, and each element costs one favorites query.
        List<RioEvent> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            RioEvent rioEvent = gson.fromJson(jsonArray.get(i), RioEvent.class);
            Favorite favorite = checkFavorite(rioEvent.getId(), idCategory);
            if (favorite != null) {
                rioEvent.setSelected(true);
            }
            list.add(rioEvent);
        }
        return list;
    }

    /**
     * Create list RioEventPlace and verify favorite.
     *
     * @param jsonArray RioEventPlace WS response.
     * @param gson      GSON
     * @return List<RioEventPlace>
     */
    public List<RioEventPlace> convetJsonToRioEventPlace(Context context, JsonArray jsonArray, Gson gson, GuideCategory guideCategory) {
        List<RioEventPlace> list = new ArrayList<>();
        // A fresh TreeSet per call discards the previous run's filters; being a TreeSet, it keeps
        // filters in their natural order and keeps only one of any that compare as equal.
        mListGuideRioFilter = new TreeSet<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            RioEventPlace rioEventPlace = gson.fromJson(jsonArray.get(i), RioEventPlace.class);

            // Create Guide Filter using the RIOEventPlace intem.
            GuideRioFilter guideRioFilter = new GuideRioFilter();
            // Only places with a non-null, non-empty getBairro value yield a filter; the name is
            // trimmed, so values differing only in surrounding spaces give the same name.
            if (rioEventPlace.getBairro() != null && !rioEventPlace.getBairro().equals("")) {

                guideRioFilter.setName(rioEventPlace.getBairro().trim());
                guideRioFilter.setIdGuideRio(rioEventPlace.getId());
                guideRioFilter.setTypeCategory(context.getResources().getString(guideCategory.category));
                mListGuideRioFilter.add(guideRioFilter);
            }
            Favorite favorite = checkFavorite(rioEventPlace.getId(), String.valueOf(guideCategory.id));
            if (favorite != null) {
                rioEventPlace.setSelected(true);
            }
            list.add(rioEventPlace);
        }
        return list;
    }

    /**
     * Create list RioSportsObject and verify favorite.
     *
     * @param jsonArray RioSportsObject WS response.
     * @param gson      GSON
     * @return List<RioSportsObject>
     */
    public List<RioSportsObject> convetJsonToSport(JsonArray jsonArray, Gson gson) {
        List<RioSportsObject> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            RioSportsObject rioSportsObject = gson.fromJson(jsonArray.get(i), RioSportsObject.class);
            // Sports ids are converted to text and always looked up under the SPORTS category id,
            // since this method takes no category.
            Favorite favorite = checkFavorite(String.valueOf(rioSportsObject.getId()), String.valueOf(GuideCategory.SPORTS.id));
            if (favorite != null) {
                rioSportsObject.setSelected(true);
            }
            list.add(rioSportsObject);
        }
        return list;
    }

    /**
     * Returns the first stored Favorite whose favorite_id and category_id both match, or null when
     * none does, which callers treat as not selected; the same item id saved under another
     * category does not count.
     */
    public Favorite checkFavorite(String idFavorite, String idCategory) {
        return Select.from(Favorite.class)
                .where(Condition.prop("favorite_id").eq(idFavorite))
                .where(Condition.prop("category_id").eq(idCategory))
                .first();
    }
}
