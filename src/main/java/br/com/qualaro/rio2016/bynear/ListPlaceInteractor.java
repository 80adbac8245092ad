/*
 * Declares the three place-loading steps, each taking a coordinate and a listener; the second and
 * third also take the list built so far.
 */
package br.com.qualaro.rio2016.bynear;

import br.com.qualaro.rio2016.webservice.bynear.ListPlaceObject;

public interface ListPlaceInteractor {
    void getListNearPlace(double latitude, double longitude, OnListPlaceListener listener);
    void getListRioPlace(double latitude, double longitude, ListPlaceObject list, OnListPlaceListener listener);
    void getListSponsorPlace(double latitude, double longitude, ListPlaceObject list, OnListPlaceListener listener);

}
