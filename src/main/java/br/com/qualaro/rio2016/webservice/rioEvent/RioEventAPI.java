/*
 * Retrofit interface for event, venue and sports listings from two backends. One is reached
 * through the RioShowAplicativo paths, the other through the /api/v1 paths, which take an
 * Authorization header. Most methods return a raw JsonElement, so callers parse the shape
 * themselves. The two programming calls decode straight into ResponseProgramming. The caller must
 * execute or enqueue each Call.
 */
package br.com.qualaro.rio2016.webservice.rioEvent;

import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseProgramming;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RioEventAPI {

    /**
     * The token query is fixed in the path, and categoria is appended as a second query parameter.
     */
    @GET("/RioShowAplicativo/parceiros/listarEventos?token=YOUR_PARTNER_TOKEN")
    Call<JsonElement> listRioEvent(@Query("categoria") String categoria);

    @GET("/RioShowAplicativo/parceiros/listarEstabelecimentos?token=YOUR_PARTNER_TOKEN")
    Call<JsonElement> listRioEventPlace(@Query("categoria") String categoria);

    /**
     * Returns the event detail JSON for one idEvento without any authorization header.
     */
    @GET("/RioShowAplicativo/aplicativo/show")
    Call<JsonElement> eventDetails(@Query("idEvento") String id);

    /**
     * Unlike most paths here this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than the host root; d is fixed and idEvento is appended.
     */
    @GET("RioShowAplicativo/aplicativo/programacaoEvento?d=2102016")
    Call<ResponseProgramming> eventProgramming(@Query("idEvento") String id);

    /**
     * kind fills the path segment, and page=all is fixed in the path.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json; charset=utf-8", "device: mobile"})
    @GET("/api/v1/events/by_kind/{kind}?page=all")
    Call<JsonElement> listRioEventApiKanamobi(@Header("Authorization") String authentication, @Path("kind") String kind);

    @Headers({"Accept: application/json", "Content-Type: application/json; charset=utf-8", "device: mobile"})
    @GET("/api/v1/establishments/by_kind/{kind}?page=all")
    Call<JsonElement> listRioEventPlaceApiKanamobi(@Header("Authorization") String authentication, @Path("kind") String kind);

    /**
     * Lists sports from the /api/v1 backend with page=all fixed in the path.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json; charset=utf-8", "device: mobile"})
    @GET("/api/v1/rio_sports?page=all")
    Call<JsonElement> listRioSports(@Header("Authorization") String authentication);

    @Headers({"Accept: application/json", "Content-Type: application/json; charset=utf-8", "device: mobile"})
    @GET("/api/v1/events/{id}")
    Call<JsonElement> eventDetailsApiKanamobi(@Header("Authorization") String authentication, @Path("id") String id);

    /**
     * Same relative path as eventProgramming, with an Authorization header and the JSON headers
     * added.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json; charset=utf-8", "device: mobile"})
    @GET("RioShowAplicativo/aplicativo/programacaoEvento?d=2102016")
    Call<ResponseProgramming> eventProgrammingApiKanamobi(@Header("Authorization") String authentication, @Query("idEvento") String id);
}
