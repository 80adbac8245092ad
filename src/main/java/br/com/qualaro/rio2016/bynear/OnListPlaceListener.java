/*
 * Callback from the loading chain to its presenter, adding place results to the base
 * server-response callbacks.
 */
package br.com.qualaro.rio2016.bynear;

import br.com.qualaro.rio2016.base.OnServerResponseListener;
import br.com.qualaro.rio2016.webservice.bynear.ListPlaceObject;

public interface OnListPlaceListener extends OnServerResponseListener {

    void onListPlaceLoad(ListPlaceObject listPlace);

    void onListPlaceError();
}
