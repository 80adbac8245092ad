// Stand-in for Google Play services' com.google.android.gms.location.places.GeoDataApi (not the real library).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Place predictions and details, answered by the server's place routes.
 */
public class GeoDataApi {

    GeoDataApi() {
    }

    /**
     * GET maps/api/place/autocomplete/json?input= gives {"status", "predictions": [{"place_id",
     * "description"}]}. The bounds and the filter are not sent.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
            LatLngBounds bounds, AutocompleteFilter filter) {
        // The client argument is never read, whereas the library's call runs through that client
        // and its Google Play services connection.
        HttpUrl url = HttpUrl.parse(ServerPendingResult.baseUrl()).resolve("/maps/api/place/autocomplete/json")
                .newBuilder().addQueryParameter("input", query).build();
        return new ServerPendingResult<>(url, new ServerPendingResult.Parser<AutocompletePredictionBuffer>() {
            @Override
            public AutocompletePredictionBuffer parse(Status status, JsonObject body) {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                if (body != null && body.has("predictions")) {
                    for (JsonElement element : body.getAsJsonArray("predictions")) {
                        JsonObject prediction = element.getAsJsonObject();
                        predictions.add(new AutocompletePrediction(prediction.get("place_id").getAsString(),
                                prediction.get("description").getAsString()));
                    }
                }
                return new AutocompletePredictionBuffer(status, predictions);
            }
        });
    }

    /**
     * GET maps/api/place/details/json?placeid= gives {"status", "result": {"place_id", "name", "lat",
     * "lng"}}.
     */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String placeId) {
        // Takes a single id, where the library's getPlaceById takes String... placeIds, so the
        // buffer here never holds more than one place.
        HttpUrl url = HttpUrl.parse(ServerPendingResult.baseUrl()).resolve("/maps/api/place/details/json")
                .newBuilder().addQueryParameter("placeid", placeId).build();
        return new ServerPendingResult<>(url, new ServerPendingResult.Parser<PlaceBuffer>() {
            @Override
            public PlaceBuffer parse(Status status, JsonObject body) {
                if (body == null || !body.has("result")) {
                    return new PlaceBuffer(status, Collections.<Place>emptyList());
                }
                JsonObject result = body.getAsJsonObject("result");
                Place place = new Place(result.get("place_id").getAsString(), result.get("name").getAsString(),
                        new LatLng(result.get("lat").getAsDouble(), result.get("lng").getAsDouble()));
                return new PlaceBuffer(status, Collections.singletonList(place));
            }
        });
    }
}
