/*
 * Callbacks through which the games interactor reports today's schedule or its failure, along with
 * the modality and country lists loaded from assets. It extends OnServerResponseListener.
 */
package br.com.qualaro.rio2016.games;

import br.com.qualaro.rio2016.base.OnServerResponseListener;
import br.com.qualaro.rio2016.webservice.country.ListCountry;
import br.com.qualaro.rio2016.webservice.modality.ListModality;
import br.com.qualaro.rio2016.webservice.schedule.PlainSchedule;

import java.util.List;

public interface OnGamesListener extends OnServerResponseListener {
    public void onScheduleLoaded(List<PlainSchedule> listSchedule);

    /**
     * Called on a non-success status or a failed request, with no detail attached.
     */
    void onScheduleError();

    void onListModalityLoaded(ListModality listModality);

    void onListCountryLoaded(ListCountry listCountry);
}
