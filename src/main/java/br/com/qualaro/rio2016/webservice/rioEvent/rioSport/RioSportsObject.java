/*
 * Gson-mapped sport entry with Portuguese and English names and summaries, top and thumb images, a
 * list of locations, and a selected flag. getName and getResumeLanguage pick the Portuguese or
 * English text through LanguageUtil.isPortuguese each time they are called. compareTo orders
 * entries by that chosen name, so the sort order follows the current language.
 */
package br.com.qualaro.rio2016.webservice.rioEvent.rioSport;

import br.com.qualaro.rio2016.util.LanguageUtil;
import br.com.qualaro.rio2016.webservice.rioEvent.LocationEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.ThumbImage;
import br.com.qualaro.rio2016.webservice.rioEvent.TopImage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RioSportsObject implements Serializable, Comparable<RioSportsObject> {

    private int id;

    @SerializedName("pt_name")
    private String ptName;

    @SerializedName("pt_resume")
    private String ptResume;

    @SerializedName("top_image")
    private TopImage topImage;

    @SerializedName("thumb_image")
    private ThumbImage thumbImage;

    @SerializedName("eng_name")
    private String engName;

    @SerializedName("eng_resume")
    private String engResume;

    @SerializedName("locations")
    private List<LocationEvent> locationEvent;

    private String name;

    private boolean selected;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPtName() {
        return ptName;
    }

    public void setPtName(String ptName) {
        this.ptName = ptName;
    }

    public String getPtResume() {
        return ptResume;
    }

    public void setPtResume(String ptResume) {
        this.ptResume = ptResume;
    }

    public TopImage getTopImage() {
        return topImage;
    }

    public void setTopImage(TopImage topImage) {
        this.topImage = topImage;
    }

    public ThumbImage getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(ThumbImage thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getEngResume() {
        return engResume;
    }

    public void setEngResume(String engResume) {
        this.engResume = engResume;
    }

    public List<LocationEvent> getLocationEvent() {
        return locationEvent;
    }

    public void setLocationEvent(List<LocationEvent> locationEvent) {
        this.locationEvent = locationEvent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The language is checked on every call, so the result changes if the language switches
     * between calls. It is null when the chosen language's key was missing from the JSON.
     */
    public String getName() {
        return LanguageUtil.isPortuguese() ? ptName : engName;
    }

    public String getResumeLanguage() {
        return LanguageUtil.isPortuguese() ? ptResume : engResume;
    }

    @Override
    public int compareTo(RioSportsObject another) {
        // Trims both names and compares them with case-sensitive String.compareTo, so "a" sorts
        // after "Z". A null name in either entry throws NullPointerException.
        return getName().trim().compareTo(another.getName().trim());
    }
}
