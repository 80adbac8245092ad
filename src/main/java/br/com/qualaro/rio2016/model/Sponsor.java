package br.com.qualaro.rio2016.model;

import com.google.gson.annotations.SerializedName;

/**
 * A sponsor with a Twitter list: name is the list's slug, url its list id.
 */
public class Sponsor {

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    @SerializedName("logo")
    private SponsorLogo logo;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public SponsorLogo getLogo() {
        return logo;
    }
}
