/*
 * Holds one nearby result that Gson parses from JSON with Portuguese keys: region, name, distance,
 * kind and coordinates. Each value is read through its getter.
 */
package br.com.qualaro.rio2016.webservice.bynear.near;

import com.google.gson.annotations.SerializedName;

public class NearPlace {

    public static final String TYPE_ESTABLISHMENT = "Establishment";

    public static final String TYPE_PLACE = "Place";

    @SerializedName("regiao")
    String region;

    @SerializedName("nome")
    String name;

    @SerializedName("distancia")
    double distance;

    @SerializedName("kind")
    String kind;

    @SerializedName("latitude")
    double lat;

    @SerializedName("longitude")
    double lng;

    public String getRegion() {
        return region;
    }

    public String getName() {
        return name;
    }

    public double getDistance() {
        return distance;
    }

    public String getKind() {
        return kind;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Compares kind with the Place constant, so an Establishment kind yields false. A null kind
     * throws NullPointerException.
     */
    public boolean isPlace() {
        return kind.equals(TYPE_PLACE);
    }
}
