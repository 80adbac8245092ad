/*
 * Gson model of an event-details response: numFound and start are parsed into fields, but only the
 * docs list can be read or replaced through accessors.
 */
package br.com.qualaro.rio2016.webservice.rioEvent.rioEvent;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The "response" of an event's details: {"numFound": n, "start": s, "docs": [EventDetailsDocs]}.
 */
public class ResponseEventDetails implements Serializable {

    @SerializedName("numFound")
    private int numFound;

    @SerializedName("start")
    private int start;

    /**
     * Stays null when the JSON has no docs key; an empty array gives an empty list.
     */
    @SerializedName("docs")
    private List<EventDetailsDocs> listDocs;

    public ResponseEventDetails() {
    }

    public List<EventDetailsDocs> getListDocs() {
        return listDocs;
    }

    public void setListDocs(List<EventDetailsDocs> listDocs) {
        this.listDocs = listDocs;
    }
}
