/*
 * Gives Gson a concrete list type for parsing arrays of nearby places.
 */
package br.com.qualaro.rio2016.webservice.bynear.near;

import java.util.ArrayList;

public class ListNearPlace extends ArrayList<NearPlace> {}
