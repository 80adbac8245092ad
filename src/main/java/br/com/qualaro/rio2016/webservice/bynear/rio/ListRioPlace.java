/*
 * Concrete list type that Gson fills from the "docs" array of Rio results.
 */
package br.com.qualaro.rio2016.webservice.bynear.rio;

import java.util.ArrayList;

public class ListRioPlace extends ArrayList<RioPlace> {}
