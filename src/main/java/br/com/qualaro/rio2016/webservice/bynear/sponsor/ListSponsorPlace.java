/*
 * Concrete list type for sponsor places, filled from a response's docs array.
 */
package br.com.qualaro.rio2016.webservice.bynear.sponsor;

import java.util.ArrayList;

public class ListSponsorPlace extends ArrayList<SponsorPlace> {}
