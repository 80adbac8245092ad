/*
 * The entry point the medals screen calls to start loading the medal table.
 */
package br.com.qualaro.rio2016.games.medals;

public interface MedalsPresenter {
    public void getListMedal();
}
