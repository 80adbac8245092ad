/*
 * Gson-mapped flat schedule entry holding two country ids, place and phase text in Portuguese and
 * English, a start time string, and modality and sport ids. getPhase and getPlace return the text
 * for the current language. compareTo orders entries in time by parsing startTime on each call.
 */
package br.com.qualaro.rio2016.webservice.schedule;

import br.com.qualaro.rio2016.util.DateUtils;
import br.com.qualaro.rio2016.util.LanguageUtil;

import com.google.gson.annotations.SerializedName;

public class PlainSchedule implements Comparable<PlainSchedule> {

    public static final String KIND_ATHLETE = "athlete";
    public static final String KIND_COUNTRY = "country";
    public static final String KIND_TEAM = "team";

    /**
     * Stays -1 when the JSON has no country_1 key, because the default constructor runs this
     * initializer and Gson leaves missing keys untouched; country2 behaves the same way.
     */
    @SerializedName("country_1")
    int country1 = -1;

    @SerializedName("country_2")
    int country2 = -1;

    @SerializedName("pt_place")
    String ptPlace;

    @SerializedName("eng_place")
    String engPlace;

    @SerializedName("pt_phase")
    String ptPhase;

    @SerializedName("eng_phase")
    String engPhase;

    @SerializedName("start_time")
    String startTime;

    @SerializedName("modality_id")
    long modalityId;

    @SerializedName("sport_id")
    long sportId;

    public long getSportId() {
        return sportId;
    }

    public long getModalityId() {
        return modalityId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEngPhase() {
        return engPhase;
    }

    public String getEngPlace() {
        return engPlace;
    }

    public String getPtPhase() {
        return ptPhase;
    }

    public String getPtPlace() {
        return ptPlace;
    }

    public int getCountry1() {
        return country1;
    }

    public int getCountry2() {
        return country2;
    }

    /**
     * Busca a fase de acordo com o idioma selecionado
     * @return fase
     */
    public String getPhase() {
        return LanguageUtil.isPortuguese() ? ptPhase : engPhase;
    }

    /**
     * Busca o local de acordo com o idioma selecionado
     * @return local
     */
    public String getPlace() {
        return LanguageUtil.isPortuguese() ? ptPlace : engPlace;
    }

    @Override
    public int compareTo(PlainSchedule another) {
        // The pattern expects milliseconds and a zone offset after the seconds. Both strings are
        // parsed again on every comparison.
        long startA = DateUtils.stringDate2Millis(this.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ");
        long startB = DateUtils.stringDate2Millis(another.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ");

        // Compares the values instead of subtracting them, since casting a long difference to int
        // could truncate it and flip its sign.
        return startA > startB ? 1 : (startA < startB ? -1 : 0);
    }
}
