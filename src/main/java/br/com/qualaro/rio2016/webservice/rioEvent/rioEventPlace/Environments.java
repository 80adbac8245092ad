package br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One room or stage of an establishment, with its events.
 */
public class Environments implements Serializable {

    @SerializedName("nome")
    private String name;

    @SerializedName("eventos")
    private List<EventPlace> listEvent;

    public String getName() {
        return name;
    }

    public List<EventPlace> getListEvent() {
        return listEvent;
    }
}
