/*
 * Inner response body: a start offset, the highest score and the docs array parsed as Rio places.
 * Callers reach it through RioPlaceReponse.getResponse().
 */
package br.com.qualaro.rio2016.webservice.bynear.rio;

import com.google.gson.annotations.SerializedName;

public class RioReponseObject {

    @SerializedName("start")
    int start;

    @SerializedName("maxScore")
    double maxScore;

    @SerializedName("docs")
    ListRioPlace listRioPlace;

    public ListRioPlace getListRioPlace() {
        return listRioPlace;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public int getStart() {
        return start;
    }
}
