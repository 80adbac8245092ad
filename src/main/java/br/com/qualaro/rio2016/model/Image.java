/*
 * Holds one news photo as Gson reads it from JSON. Each field maps to the key in its annotation
 * and is null when that key is absent.
 */
package br.com.qualaro.rio2016.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A news story's photo with its caption (legend), photographer (author) and source (font).
 */
public class Image implements Serializable {

    @SerializedName("url")
    private String url;

    @SerializedName("legend")
    private String legend;

    @SerializedName("author")
    private String author;

    @SerializedName("font")
    private String font;

    public String getUrl() {
        return url;
    }

    public String getLegend() {
        return legend;
    }

    public String getAuthor() {
        return author;
    }

    public String getFont() {
        return font;
    }
}
