package br.com.qualaro.rio2016.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "thumb" size of an image: {"url": ...}. The url is returned as sent.
 */
public class ThumbImage implements Serializable {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
