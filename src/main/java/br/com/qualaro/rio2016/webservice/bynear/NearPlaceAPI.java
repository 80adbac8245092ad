package br.com.qualaro.rio2016.webservice.bynear;

import br.com.qualaro.rio2016.webservice.bynear.rio.RioPlaceReponse;
import br.com.qualaro.rio2016.webservice.bynear.sponsor.SponsorPlaceReponse;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Declares the Retrofit calls for places around a point. The games venue and sponsor calls send an
 * Authorization header plus the JSON and mobile headers, while the city guide call sends none.
 * Coordinates and paging values go out as string query parameters, and start and rows page through
 * the guide results.
 */
public interface NearPlaceAPI {

    /**
     * The body is an object keyed "1", "2", ..., each value a NearPlace.
     */
    @Headers({"Accept: application/json", "device: mobile"})
    @GET("/api/v1/places/near")
    Call<JsonElement> getListNearPlace(@Header("Authorization") String authorization,
                                       @Query("latitude") String lat,
                                       @Query("longitude") String lng,
                                       @Query("language") String language);

    /**
     * No auth. The label is already URL-encoded by the caller, so it is sent as is.
     */
    @GET("/api/v1/places/rio")
    Call<RioPlaceReponse> getListRioPlace(@Query("lat") String lat,
                                          @Query("lng") String lng,
                                          @Query(value = "fq", encoded = true) String label,
                                          @Query("start") String start,
                                          @Query("rows") String rows);

    /**
     * Takes the same headers and query as getListNearPlace, but Retrofit reads the body straight
     * into SponsorPlaceReponse instead of a raw JsonElement.
     */
    @Headers({"Accept: application/json", "device: mobile"})
    @GET("/api/v1/sponsors/near")
    Call<SponsorPlaceReponse> getListNearSponsor(@Header("Authorization") String authorization,
                                                 @Query("latitude") String lat,
                                                 @Query("longitude") String lng,
                                                 @Query("language") String language);
}
