/*
 * Holds one sponsor location parsed from a pack's embedded JSON, plus values set after parsing.
 * SponsorPack.getListSponsorPlace assigns the icon and pin URLs from its own images. Distance has
 * no annotation, so Gson fills it only from a key named distance. compareTo orders places nearest
 * first.
 */
package br.com.qualaro.rio2016.webservice.bynear.sponsor;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;

import com.google.gson.annotations.SerializedName;

public class SponsorPlace implements Comparable<SponsorPlace> {

    @SerializedName("nome")
    String name;

    @SerializedName("endereco")
    String address;

    @SerializedName("latitude")
    double lat;

    @SerializedName("longitude")
    double lng;

    double distance;

    String iconUrl;

    String pinUrl;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getDistance() {
        return distance;
    }

    public String getIconUrl() {
        // A relative URL gets the server prefix on first read and overwrites the field, so later
        // calls return the full URL unchanged. Null values, empty values and values starting with
        // http pass through as they are.
        if (iconUrl != null && !iconUrl.isEmpty() && !iconUrl.startsWith("http")) {
            iconUrl = BaseInteractorImpl.server("http://media.example") + iconUrl;
        }
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPinUrl() {
        return pinUrl;
    }

    public void setPinUrl(String pinUrl) {
        this.pinUrl = pinUrl;
    }

    /**
     * Sorts nearest first. Equal distances fall back to name, a missing one counting as empty.
     */
    @Override
    public int compareTo(SponsorPlace another) {

        return distance > another.getDistance() ? 1 : distance < another.getDistance() ? -1
                : (name == null ? "" : name).compareTo(another.getName() == null ? "" : another.getName());
    }
}
