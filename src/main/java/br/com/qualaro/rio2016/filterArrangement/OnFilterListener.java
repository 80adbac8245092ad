package br.com.qualaro.rio2016.filterArrangement;

import br.com.qualaro.rio2016.base.OnServerResponseListener;
import br.com.qualaro.rio2016.model.Arrangements;
import br.com.qualaro.rio2016.webservice.schedule.sport.ListSport;

import java.util.List;

/**
 * Interactor-to-presenter callbacks that add sport and arrangement outcomes to
 * OnServerResponseListener. FilterPresenterImpl forwards each one to the matching FilterView
 * method on the UI thread.
 */
public interface OnFilterListener extends OnServerResponseListener {
    void onListSportLoaded(ListSport listSport);
    void onListSportError();
    void onListArrangementLoaded(List<Arrangements> listArrangement);
    void onListArrangementError();
}
