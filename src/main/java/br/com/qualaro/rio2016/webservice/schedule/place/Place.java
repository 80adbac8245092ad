/*
 * Holds one venue as Gson parses it from the schedule JSON. Each field is filled from the key in
 * its @SerializedName, and the getters only read those values back. The one value that is worked
 * out is the display name, which is chosen by the device language and falls back to Portuguese.
 */
package br.com.qualaro.rio2016.webservice.schedule.place;

import br.com.qualaro.rio2016.util.LanguageUtil;

import com.google.gson.annotations.SerializedName;

public class Place {

    @SerializedName("city")          String city;
    @SerializedName("complement")    String complement;
    @SerializedName("created_at")    String createdAt;
    @SerializedName("district")      String district;
    @SerializedName("eng_name")      String engName;
    /**
     * Latitude and longitude are primitives, so when the JSON omits them Gson leaves them at 0.0
     * and they can never be null.
     */
    @SerializedName("latitude")      double latitude;
    @SerializedName("id")            long   id;
    @SerializedName("line1")         String line1;
    @SerializedName("longitude")     double longitude;
    @SerializedName("number")        String number;
    @SerializedName("pt_name")       String ptName;
    @SerializedName("state")         String state;
    @SerializedName("status")        String status;
    @SerializedName("updated_at")    String updatedAt;
    @SerializedName("zip")           String zip;


    public long getId() {
        return id;
    }

    /**
     * Returns engName only when the language is not Portuguese and engName is non-empty. For
     * example, a non-Portuguese device with engName "" or null gets ptName.
     */
    public String getName() {
        if(!LanguageUtil.isPortuguese() && engName != null && !engName.isEmpty())
            return engName;
        return ptName;
    }

    public String getLine1() {
        return line1;
    }

    public String getNumber() {
        return number;
    }

    public String getComplement() {
        return complement;
    }

    public String getZip() {
        return zip;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getStatus() {
        return status;
    }
}
