/*
 * Gson-mapped holder for a sponsor logo's URL and three image variants. Each JSON key matches its
 * field name, except "default".
 */
package br.com.qualaro.rio2016.model;

import com.google.gson.annotations.SerializedName;

public class SponsorLogo {

    private String url;
    private ThumbImage thumb;
    /**
     * "default" is a Java keyword, so that JSON key is mapped onto the field defaultX.
     */
    @SerializedName(value = "default") private DefaultImage defaultX;
    private BiggerImage bigger;

    public SponsorLogo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ThumbImage getThumb() {
        return thumb;
    }

    public void setThumb(ThumbImage thumb) {
        this.thumb = thumb;
    }

    public DefaultImage getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(DefaultImage defaultX) {
        this.defaultX = defaultX;
    }

    public BiggerImage getBigger() {
        return bigger;
    }

    public void setBigger(BiggerImage bigger) {
        this.bigger = bigger;
    }
}
