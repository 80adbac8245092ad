/*
 * Fetches the medal table asynchronously and reports through the given listener.
 */
package br.com.qualaro.rio2016.games.medals;

public interface MedalsInteractor {
    public void getListMedals(final OnMedalsListener listener);
}
