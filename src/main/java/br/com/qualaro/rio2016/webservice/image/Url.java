/*
 * Wraps one image url; getUrl() turns a relative path into an absolute one by prefixing the media
 * server base and caching it in the field.
 */
package br.com.qualaro.rio2016.webservice.image;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;

import com.google.gson.annotations.SerializedName;

public class Url {
    @SerializedName("url")
    String url;

    public String getUrl() {
        if (url != null && !url.isEmpty() && !url.startsWith("http")) {
            url = BaseInteractorImpl.server("http://media.example") + url;
        }
        return url;
    }
}
