/*
 * Gson-mapped, Serializable holder for a place's name, district, description, coordinates and
 * address; it has getters only, so it is read-only once parsed.
 */
package br.com.qualaro.rio2016.webservice.rioEvent;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A place where a Rio sport can be practised.
 */
public class LocationEvent implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("district")
    private String district;

    @SerializedName("description")
    private String description;

    /**
     * Both coordinates stay strings as the JSON gives them, so a caller that needs numbers must
     * parse them and handle a null or malformed value itself.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("address")
    private String address;

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getDescription() {
        return description;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
