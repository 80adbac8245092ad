/*
 * Gives a JSON array of RioEvent items one concrete type to deserialize into.
 */
package br.com.qualaro.rio2016.webservice.rioEvent.rioEvent;

import java.util.ArrayList;

public class ListEventResponse extends ArrayList<RioEvent> {

}
