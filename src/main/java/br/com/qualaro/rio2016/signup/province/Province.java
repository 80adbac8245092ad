/*
 * Holds one state as Gson reads it: its acronym, its name and the names of its cities.
 */
package br.com.qualaro.rio2016.signup.province;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Brazilian state from the provinces.json asset, with its cities.
 */
public class Province {

    @SerializedName("acronym")
    private String acronym;

    @SerializedName("name")
    private String name;

    /**
     * City names as plain strings; null when the entry has no cities key.
     */
    @SerializedName("cities")
    private List<String> cities;

    public String getAcronym() {
        return acronym;
    }

    public String getName() {
        return name;
    }

    public List<String> getCities() {
        return cities;
    }
}
