/*
 * Gson model of an image entry with a direct url and three sized variants (thumb, default,
 * bigger), each wrapped in Url.
 */
package br.com.qualaro.rio2016.webservice.image;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;

import com.google.gson.annotations.SerializedName;

public class Image {
    @SerializedName("url")
    String url;

    @SerializedName("thumb")
    Url thumb;

    @SerializedName("default")
    Url urlDefault;

    @SerializedName("bigger")
    Url bigger;

    /**
     * Prefixes a relative path with the media server base on the first call and stores the result,
     * so later calls return it unchanged; null, empty and http-prefixed values pass through.
     */
    public String getUrl() {
        if (url != null && !url.isEmpty() && !url.startsWith("http")) {
            url = BaseInteractorImpl.server("http://media.example") + url;
        }
        return url;
    }

    public Url getThumb() {
        return thumb;
    }

    public Url getUrlDefault() {
        return urlDefault;
    }

    public Url getBigger() {
        return bigger;
    }
}
