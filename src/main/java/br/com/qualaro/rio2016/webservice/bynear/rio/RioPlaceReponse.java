/*
 * Top-level wrapper Gson parses; the place list sits under its response object.
 */
package br.com.qualaro.rio2016.webservice.bynear.rio;

import com.google.gson.annotations.SerializedName;

public class RioPlaceReponse {

    @SerializedName("response")
    RioReponseObject response;

    public RioReponseObject getResponse() {
        return response;
    }
}
