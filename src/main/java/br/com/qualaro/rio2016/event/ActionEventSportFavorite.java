/*
 * Carries one RioSportsObject through a getter and setter; the implicit default constructor leaves
 * it null until setRioSportsObject is called.
 */
package br.com.qualaro.rio2016.event;

import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsObject;

public class ActionEventSportFavorite {

    private RioSportsObject rioSportsObject;

    public RioSportsObject getRioSportsObject() {
        return rioSportsObject;
    }

    public void setRioSportsObject(RioSportsObject rioSportsObject) {
        this.rioSportsObject = rioSportsObject;
    }
}
