/*
 * Builds the combined place list by wrapping each item of a source in a PlaceObject that carries
 * its type.
 */
package br.com.qualaro.rio2016.webservice.bynear;

import br.com.qualaro.rio2016.webservice.bynear.rio.ListRioPlace;
import br.com.qualaro.rio2016.webservice.bynear.rio.RioPlace;
import br.com.qualaro.rio2016.webservice.bynear.sponsor.ListSponsorPlace;
import br.com.qualaro.rio2016.webservice.bynear.sponsor.SponsorPlace;

import java.util.ArrayList;

/**
 * The places of all three sources, each wrapped in a PlaceObject.
 */
public class ListPlaceObject extends ArrayList<PlaceObject> {

    /**
     * Starts empty, for callers that add entries themselves.
     */
    public ListPlaceObject() {
    }

    /**
     * Each RioPlace becomes one TYPE_RIO entry, kept in source order; an empty source gives an
     * empty list.
     */
    public ListPlaceObject(ListRioPlace listRioPlace) {
        for (RioPlace rioPlace : listRioPlace) {
            add(new PlaceObject(PlaceObject.TYPE_RIO, rioPlace));
        }
    }

    /**
     * The same as above for sponsors, using TYPE_SPONSOR.
     */
    public ListPlaceObject(ListSponsorPlace listSponsorPlace) {
        for (SponsorPlace sponsorPlace : listSponsorPlace) {
            add(new PlaceObject(PlaceObject.TYPE_SPONSOR, sponsorPlace));
        }
    }
}
