/*
 * Callback contract the interactor uses to deliver results: sports wrapped in a RioSportsResponse,
 * event lists, place lists with their GuideRioFilter list, or an error message.
 * ListEventPresenterImpl implements it and forwards each call to the view.
 */
package br.com.qualaro.rio2016.listEvent;

import br.com.qualaro.rio2016.favorite.OnListFavoritesListener;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.GuideRioFilter;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.RioEventPlace;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsResponse;

import java.util.List;

public interface OnListEventFinishedListener extends OnListFavoritesListener {

    void onListEventSportsSuccess(RioSportsResponse rioSportsResponse);

    void onListEventSuccess(List<RioEvent> listEventResponse);

    void onListEventPlaceSuccess(List<RioEventPlace> listEventPlaceResponse, List<GuideRioFilter> mListGuideRioFilter);

    void onListEventError(String errorMessage);
}
