package br.com.qualaro.rio2016.webservice.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A story's section label; style is the text shown above the title.
 */
public class Breadcrumb implements Serializable {

    @SerializedName("style")
    private String style;

    public String getStyle() {
        return style;
    }
}
