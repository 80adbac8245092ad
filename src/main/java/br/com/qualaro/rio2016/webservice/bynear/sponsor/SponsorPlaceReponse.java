/*
 * Top-level wrapper whose "objects" array Gson parses into sponsor packs.
 */
package br.com.qualaro.rio2016.webservice.bynear.sponsor;

import com.google.gson.annotations.SerializedName;

public class SponsorPlaceReponse {

    @SerializedName("objects")
    ListSponsorPack listSponsorPack;

    public ListSponsorPack getListSponsorPack() {
        return listSponsorPack;
    }
}
