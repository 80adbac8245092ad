/*
 * Gson-mapped holder for an avatar URL and three image variants read from the JSON keys "thumb",
 * "default" and "bigger". The inner DefaultImage turns a relative URL into an absolute one the
 * first time it is read, using the server base from BaseInteractorImpl.
 */
package br.com.qualaro.rio2016.model;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;

import com.google.gson.annotations.SerializedName;

public class Avatar {

    private String url;
    @SerializedName(value = "thumb") private ThumbImage thumbImage;
    @SerializedName(value = "default") private DefaultImage defaultImage;
    @SerializedName(value = "bigger") private BiggerImage biggerImage;

    public Avatar() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ThumbImage getThumbImage() {
        return thumbImage;
    }

    public void setThumb(ThumbImage thumbImage) {
        this.thumbImage = thumbImage;
    }

    public DefaultImage getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(DefaultImage defaultImage) {
        this.defaultImage = defaultImage;
    }

    public BiggerImage getBigger() {
        return biggerImage;
    }

    public void setBigger(BiggerImage bigger) {
        this.biggerImage = bigger;
    }


    public class DefaultImage{

        private String url;

        /**
         * A relative path gets the server base prefixed and is written back into url, so the
         * prefix is applied once and later calls see a value starting with "http"; for example
         * "/img/a.png" becomes the server base followed by "/img/a.png". Null or empty values are
         * returned unchanged.
         */
        public String getUrl() {
            if(url != null && !url.isEmpty()){
                if(!url.startsWith("http")){
                    url = BaseInteractorImpl.server("http://media.example") + url;
                }
            }

            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
