/*
 * Body of the embedded sponsor response: a start offset, the top score and the docs array parsed
 * into sponsor places. SponsorPack copies these places into its own list.
 */
package br.com.qualaro.rio2016.webservice.bynear.sponsor;

import com.google.gson.annotations.SerializedName;

public class SponsorReponseObject {

    @SerializedName("start")
    int start;

    @SerializedName("maxScore")
    double maxScore;

    @SerializedName("docs")
    ListSponsorPlace listSponsorPlace;

    public ListSponsorPlace getListSponsorPlace() {
        return listSponsorPlace;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public int getStart() {
        return start;
    }
}
