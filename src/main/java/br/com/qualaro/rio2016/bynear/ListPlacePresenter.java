/*
 * Lets a screen request places near a latitude and longitude.
 */
package br.com.qualaro.rio2016.bynear;

public interface ListPlacePresenter {
    void getListNearPlace(double latitude, double longitude);

}
