/*
 * Gson-mapped pair of a hashtag and its count; total is 0 when the JSON leaves it out.
 */
package br.com.qualaro.rio2016.webservice.schedule.hashtag;

import com.google.gson.annotations.SerializedName;

public class HashtagCounter {

    @SerializedName("hashtag")
    String hashtag;

    @SerializedName("total")
    int total;

    public String getHashtag() {
        return hashtag;
    }

    public int getTotal() {
        return total;
    }
}
