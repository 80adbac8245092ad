/*
 * Retrofit interface for the news and sponsor endpoints; each method returns a Call that the
 * caller must execute or enqueue.
 */
package br.com.qualaro.rio2016.webservice.news;

import br.com.qualaro.rio2016.model.SponsorObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface NewsAPI {

    @Headers({"device: mobile", "Accept: application/json", "Content-Type: application/json; charset=utf-8"})
    @GET("/api/v1/esportes/conteudo.json")
    Call<ListNewsResponse> listNews();

    /**
     * Sends the given string as the Authorization header and id as a query parameter, and decodes
     * the same bundle-list shape as listNews().
     */
    @Headers({"device: mobile", "Accept: application/json", "Content-Type: application/json; charset=utf-8"})
    @GET("/api/v1/articles")
    Call<ListNewsResponse> listNewsEng(@Header("Authorization") String authentication, @Query("id") String id);

    /**
     * Passes topics and content types as the topico and tiposDeConteudo query parameters, with no
     * fixed headers.
     */
    @GET("/api/v1/olimpiadas/ece_frontpage/conteudo.json")
    Call<ListNewsResponse> listNews(@Query("topico") String categories, @Query("tiposDeConteudo") String contentTypes);

    @GET("/api/v1/sponsors")
    Call<SponsorObject> listSponsors(@Header("Authorization") String authentication);
}
