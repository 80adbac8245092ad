/*
 * Top-level wrapper whose "objects" array Gson parses into a ListCountry.
 */
package br.com.qualaro.rio2016.webservice.country;

import com.google.gson.annotations.SerializedName;

public class CountryResponse {

    @SerializedName("objects")
    ListCountry listCountry;

    public ListCountry getListCountry() {
        return listCountry;
    }
}
