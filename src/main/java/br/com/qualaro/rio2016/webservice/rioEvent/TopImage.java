/*
 * Serializable top-image holder for events, with a url and a default variant; getUrl() makes
 * relative urls absolute.
 */
package br.com.qualaro.rio2016.webservice.rioEvent;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.model.DefaultImage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopImage implements Serializable {

    @SerializedName("default")
    private DefaultImage defaultImage;
    private String url;

    /**
     * Null, empty and http-prefixed values are returned as they are; otherwise the media base is
     * prepended once and cached, e.g. "/a.jpg" becomes the base plus "/a.jpg" and stays that way
     * on later calls.
     */
    public String getUrl() {
        if (url != null && !url.isEmpty() && !url.startsWith("http")) {
            url = BaseInteractorImpl.server("http://media.example") + url;
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DefaultImage getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(DefaultImage defaultImage) {
        this.defaultImage = defaultImage;
    }
}
