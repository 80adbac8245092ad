package br.com.qualaro.rio2016.webservice.filter;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface FilterAPI {

    /**
     * The scope goes as the page parameter; "all" asks for every sport at once.
     */
    @Headers({"Accept: application/json", "device: mobile"})
    @GET("/api/v1/sports")
    Call<SportResponse> getListSport(@Header("Authorization") String authorization,
                                     @Query("page") String scope);
}
