/*
 * Gson-mapped schedule participant (a country, an athlete or a team) with ids, timestamps and a
 * flag image path. votes and percent have no JSON names, start at zero and are changed through
 * their setters. getFlag turns a relative flag path into a prefixed one when it is read.
 */
package br.com.qualaro.rio2016.webservice.schedule.participant;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;
import br.com.qualaro.rio2016.webservice.country.Country;
import br.com.qualaro.rio2016.webservice.schedule.participant.athlete.Athlete;

import com.google.gson.annotations.SerializedName;

/**
 * Informa todos os dados de cada participante recebidos pelo webservices de schedule
 */
public class Participant {

    public static final String TYPE_COUNTRY = "Country";
    public static final String TYPE_ATHLETE = "Athlete";
    public static final String TYPE_TEAM = "Team";

    @SerializedName("id")
    long id;

    @SerializedName("schedule_id")
    long scheduleId;

    @SerializedName("participant_type")
    String participant_type;

    @SerializedName("participant_id")
    long participantId;

    @SerializedName("created_at")
    String createdAt;

    @SerializedName("updated_at")
    String updatedAt;

    @SerializedName("team")
    String team;

    @SerializedName("country")
    Country country;

    @SerializedName("flag_thumb_url")
    String flag;

    @SerializedName("athlete")
    Athlete athlete;

    /**
     * Gson still fills these if the JSON has votes or percent keys, because they are not
     * transient.
     */
    int votes = 0;
    int percent = 0;

    public long getId() {
        return id;
    }

    public String getFlag() {
        if (flag != null) {
            // Only non-empty paths not starting with http get the server prefix, and the result is
            // written back into flag. A null flag is returned as an empty string but stays null in
            // the field.
            if (!flag.isEmpty() && !flag.startsWith("http")) {
                flag = BaseInteractorImpl.server("http://assets.example") + flag;
            }
        }

        return flag == null ? "" : flag;
    }

    public Country getCountry() {
        return country;
    }

    public Athlete getAthlete() {
        return athlete;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
