/*
 * Presenter contract that adds a schedule load for one modality to the favorites presenter.
 */
package br.com.qualaro.rio2016.games.fans;

import br.com.qualaro.rio2016.favorite.ListFavoritesPresenter;

public interface FansPresenter extends ListFavoritesPresenter {

    void getSchedule(long idModality);

}
