/*
 * Declares the Retrofit calls for a user's favourites and for suggested ones. Each method returns
 * an unstarted Call, so nothing reaches the server until the caller runs execute or enqueue. Every
 * call sends the same fixed Accept and device headers, plus whatever Authorization value the
 * caller passes.
 */
package br.com.qualaro.rio2016.webservice.favorite;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A user's favourites on the server. The id in the delete path is the favourite's own id, not
 * its favorite_id.
 */
public interface FavoriteAPI {

    /**
     * Lists the favourites of the user whose id fills the path; the answer parses as a
     * ListFavorite.
     */
    @Headers({"Accept: application/json", "device: mobile"})
    @GET("/api/v1/users/{userId}/favorites")
    Call<ListFavorite> getListFavorite(@Header("Authorization") String authorization,
                                       @Path("userId") String userId);

    /**
     * Suggestions depend only on the lang query value, not on any user.
     */
    @Headers({"Accept: application/json", "device: mobile"})
    @GET("/api/v1/favorites/suggested")
    Call<ListFavorite> getListSuggestedFavorite(@Header("Authorization") String authorization,
                                                @Query("lang") String lang);

    /**
     * The answer parses into a single Favorite, which carries the id the server assigned.
     */
    @Headers({"Accept: application/json", "device: mobile"})
    @POST("/api/v1/users/{userId}/favorites")
    Call<Favorite> favoriteCategory(@Header("Authorization") String authorization,
                                    @Path("userId") String userId,
                                    @Body SaveFavoriteRequest body);

    @Headers({"Accept: application/json", "device: mobile"})
    @DELETE("/api/v1/users/{userId}/favorites/{id}")
    Call<Favorite> favoriteDelete(@Header("Authorization") String authorization,
                                  @Path("userId") String userId,
                                  @Path("id") String idFavorite);
}
