package br.com.qualaro.rio2016.filterArrangement;

import android.content.Context;

/**
 * Loads the sport list and the arrangement list, reporting each through OnFilterListener.
 */
public interface FilterInteractor {
    void getListSport(OnFilterListener listener);
    void getListArrangement(Context context,OnFilterListener listener);
}
