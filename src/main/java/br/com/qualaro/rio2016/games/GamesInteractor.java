/*
 * Contract for loading today's schedule and the modality and country lists, each result delivered
 * to an OnGamesListener.
 */
package br.com.qualaro.rio2016.games;

import android.content.Context;

public interface GamesInteractor {
    public void getSchedule(OnGamesListener listener);

    void loadListModality(Context context, OnGamesListener listener);

    void loadListCountry(Context context, OnGamesListener listener);
}
