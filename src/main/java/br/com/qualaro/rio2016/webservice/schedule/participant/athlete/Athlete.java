package br.com.qualaro.rio2016.webservice.schedule.participant.athlete;

import br.com.qualaro.rio2016.webservice.country.Country;

import com.google.gson.annotations.SerializedName;

/**
 * The athlete of an individual participant. The hashtag is what fans vote with (sent and counted
 * without its "#").
 */
public class Athlete {

    @SerializedName("name")
    private String name;

    @SerializedName("hashtag")
    private String hashtag;

    @SerializedName("country")
    private Country country;

    public String getName() {
        return name;
    }

    public String getHashtag() {
        return hashtag;
    }

    public Country getCountry() {
        return country;
    }
}
