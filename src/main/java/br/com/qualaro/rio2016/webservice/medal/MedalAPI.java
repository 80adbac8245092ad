/*
 * Fetches the medal table in one Retrofit call, with the caller's Authorization value and fixed
 * JSON and device headers.
 */
package br.com.qualaro.rio2016.webservice.medal;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface MedalAPI {

    @Headers({"Accept: application/json", "device: mobile"})
    @GET("/api/v1/medals")
    Call<ListMedal> getListMedals(@Header("Authorization") String authorization);
}
