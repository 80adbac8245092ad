/*
 * Concrete list type that Gson fills from the "objects" array of sponsor packs.
 */
package br.com.qualaro.rio2016.webservice.bynear.sponsor;

import java.util.ArrayList;

public class ListSponsorPack extends ArrayList<SponsorPack> {}
