package br.com.qualaro.rio2016.webservice.country;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface CountryAPI {

    /**
     * The scope goes as the page parameter; "all" asks for every country at once.
     */
    @Headers({"Accept: application/json", "device: mobile"})
    @GET("/api/v1/countries")
    Call<CountryResponse> getListCountry(@Header("Authorization") String authorization,
                                         @Query("page") String scope);
}
