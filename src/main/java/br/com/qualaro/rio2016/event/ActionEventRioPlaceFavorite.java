/*
 * Carries one RioEventPlace; only the default constructor exists, so the field is null until
 * setRioEventPlace is called.
 */
package br.com.qualaro.rio2016.event;

import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.RioEventPlace;

public class ActionEventRioPlaceFavorite  {

  private RioEventPlace rioEventPlace;

  public RioEventPlace getRioEventPlace() {
    return rioEventPlace;
  }

  public void setRioEventPlace(RioEventPlace rioEventPlace) {
    this.rioEventPlace = rioEventPlace;
  }
}
