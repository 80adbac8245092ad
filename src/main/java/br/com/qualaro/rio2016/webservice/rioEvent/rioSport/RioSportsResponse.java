package br.com.qualaro.rio2016.webservice.rioEvent.rioSport;

import java.util.List;

/**
 * The Rio sports list, built from the "objects" array of the sports call.
 */
public class RioSportsResponse {

    private List<RioSportsObject> mListRioSportsObject;

    public RioSportsResponse() {
    }

    public List<RioSportsObject> getmListRioSportsObject() {
        return mListRioSportsObject;
    }

    public void setmListRioSportsObject(List<RioSportsObject> mListRioSportsObject) {
        this.mListRioSportsObject = mListRioSportsObject;
    }
}
