/*
 * Body that Gson serialises as a hashtags string array.
 */
package br.com.qualaro.rio2016.webservice.schedule.hashtag;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HashtagRequest {

    @SerializedName("hashtags")
    List<String> listHashtags = new ArrayList<>();

    public List<String> getListHashtags() {
        return listHashtags;
    }

    /**
     * Copies into the list it owns rather than keeping the argument. A null argument throws after
     * the list has already been cleared.
     */
    public void setListHashtags(List<String> listHashtags) {
        this.listHashtags.clear();
        this.listHashtags.addAll(listHashtags);
    }
}
