/*
 * Gson-mapped schedule item with ids, kind, sport and modality objects, title, description, times,
 * participants, localized place and phase text, and a running flag. getPhase and getPlace pick
 * Portuguese or English on each call. compareTo sorts by parsed start time, using the same rule as
 * PlainSchedule.
 */
package br.com.qualaro.rio2016.webservice.schedule;

import br.com.qualaro.rio2016.util.DateUtils;
import br.com.qualaro.rio2016.util.LanguageUtil;
import br.com.qualaro.rio2016.webservice.modality.Modality;
import br.com.qualaro.rio2016.webservice.schedule.participant.ListParticipant;
import br.com.qualaro.rio2016.webservice.schedule.sport.Sport;

import com.google.gson.annotations.SerializedName;

/**
 * Informa todos os dados de cada agendamento recebidos pelo webservices de schedule
 */
public class Schedule implements Comparable<Schedule> {

    /**
     * These are the expected values of kind. Since kind is a plain String taken from the JSON,
     * other values are not rejected.
     */
    public static final String KIND_COUNTRY = "country";
    public static final String KIND_ATHLETE = "athlete";
    public static final String KIND_TEAM = "team";

    @SerializedName("id")
    long id;

    @SerializedName("kind")
    String kind;

    @SerializedName("sport")
    Sport sport;

    @SerializedName("modality")
    Modality modality;

    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    @SerializedName("start_time")
    String startTime;

    @SerializedName("end_time")
    String endTime;

    @SerializedName("place_id")
    long placeId;

    @SerializedName("modality_id")
    long modalityId;

    @SerializedName("sport_id")
    long sportId;

    /**
     * Null rather than empty when the JSON leaves out participants, so callers of getParticipants
     * must check for null.
     */
    @SerializedName("participants")
    ListParticipant participants;

    @SerializedName("eng_place")
    String placeEn;

    @SerializedName("pt_place")
    String placePt;

    @SerializedName("eng_phase")
    String phaseEn;

    @SerializedName("pt_phase")
    String phasePt;

    /**
     * False when the key is missing, which is the Java default for boolean.
     */
    @SerializedName("running")
    boolean running;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSportId() {
        return sportId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Busca a fase de acordo com o idioma selecionado
     * @return fase
     */
    public String getPhase() {
        return LanguageUtil.isPortuguese() ? phasePt : phaseEn;
    }

    /**
     * Busca o local de acordo com o idioma selecionado
     * @return local
     */
    public String getPlace() {
        return LanguageUtil.isPortuguese() ? placePt : placeEn;
    }

    public boolean isRunning() {
        return running;
    }

    public Sport getSport() {
        return sport;
    }

    public Modality getModality() {
        return modality;
    }

    public ListParticipant getParticipants() {
        return participants;
    }

    @Override
    public int compareTo(Schedule another) {
        // Both start times are parsed with the same pattern on every call. Equal instants return
        // 0, so a stable sort keeps their input order.
        long startA = DateUtils.stringDate2Millis(this.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ");
        long startB = DateUtils.stringDate2Millis(another.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ");

        return startA > startB ? 1 : (startA < startB ? -1 : 0);
    }
}
