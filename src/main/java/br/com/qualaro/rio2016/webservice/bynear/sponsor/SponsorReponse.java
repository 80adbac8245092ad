/*
 * Wrapper for a pack's embedded data JSON; SponsorPack.getListSponsorPlace reads its response.
 */
package br.com.qualaro.rio2016.webservice.bynear.sponsor;

import com.google.gson.annotations.SerializedName;

public class SponsorReponse {

    @SerializedName("response")
    SponsorReponseObject response;

    public SponsorReponseObject getResponse() {
        return response;
    }
}
