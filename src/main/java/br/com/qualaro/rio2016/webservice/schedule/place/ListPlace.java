/*
 * A concrete ArrayList of Place that gives Gson a class to parse a JSON array of venues into.
 */
package br.com.qualaro.rio2016.webservice.schedule.place;

import java.util.ArrayList;

public class ListPlace extends ArrayList<Place> {
}
