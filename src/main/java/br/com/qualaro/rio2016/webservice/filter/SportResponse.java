/*
 * Gson target for a response whose "objects" array is read into a ListSport and exposed through
 * getListSport().
 */
package br.com.qualaro.rio2016.webservice.filter;

import br.com.qualaro.rio2016.webservice.schedule.sport.ListSport;

import com.google.gson.annotations.SerializedName;

public class SportResponse {
    @SerializedName("objects")
    ListSport listSport;

    public ListSport getListSport() {
        return listSport;
    }
}
