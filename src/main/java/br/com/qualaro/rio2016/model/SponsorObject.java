/*
 * Wraps the list of sponsors that Gson reads from the response.
 */
package br.com.qualaro.rio2016.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sponsors call's body: {"objects": [Sponsor]}.
 */
public class SponsorObject {

    /**
     * Null when the body has no objects key, and empty when the array is empty.
     */
    @SerializedName("objects")
    private List<Sponsor> sponsor;

    public List<Sponsor> getSponsor() {
        return sponsor;
    }
}
