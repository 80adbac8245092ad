package br.com.qualaro.rio2016.webservice.favorite;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the save call: {"favorite": {...}}. The favourite has no id yet; the server gives it one.
 */
public class SaveFavoriteRequest {

    @SerializedName("favorite")
    private Favorite favorite;

    public SaveFavoriteRequest(Favorite favorite) {
        this.favorite = favorite;
    }
}
