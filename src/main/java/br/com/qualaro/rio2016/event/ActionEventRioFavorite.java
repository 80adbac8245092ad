/*
 * Carries one RioEvent; with no constructor, the field stays null until setRioEvent is called.
 */
package br.com.qualaro.rio2016.event;

import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;

public class ActionEventRioFavorite {

    private RioEvent rioEvent;

    public RioEvent getRioEvent() {
        return rioEvent;
    }

    public void setRioEvent(RioEvent rioEvent) {
        this.rioEvent = rioEvent;
    }
}
