/*
 * Gives a JSON array of Price entries one concrete type to deserialize into.
 */
package br.com.qualaro.rio2016.webservice.rioEvent.rioEvent;

import java.util.ArrayList;

public class ListPrice extends ArrayList<Price> {
}
