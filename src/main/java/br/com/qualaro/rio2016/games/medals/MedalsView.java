/*
 * Screen callbacks the medals presenter invokes on the UI thread with the fetch result.
 */
package br.com.qualaro.rio2016.games.medals;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.webservice.medal.ListMedal;

public interface MedalsView extends BaseView {
    public void onListMedalLoaded(final ListMedal listMedal);

    public void onListMedalError();
}
