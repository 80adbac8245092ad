/*
 * Contract for loading one modality's schedules and then their hashtag vote counts, reported
 * through OnFansListener, on top of the favorites interactor.
 */
package br.com.qualaro.rio2016.games.fans;

import br.com.qualaro.rio2016.favorite.ListFavoritesInteractor;
import br.com.qualaro.rio2016.webservice.schedule.ListSchedule;

public interface FansInteractor extends ListFavoritesInteractor {

    void getSchedule(long idModality, OnFansListener listener);

    void getHashtagCounter(final long idModality, final ListSchedule list, final OnFansListener listener);
}
