/*
 * Screen contract for the place list: it receives the loaded list or an error notice.
 */
package br.com.qualaro.rio2016.bynear;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.webservice.bynear.ListPlaceObject;

public interface ListPlaceView extends BaseView {
    void onListPlaceLoad(ListPlaceObject listPlace);
    void onListPlaceError();
}
