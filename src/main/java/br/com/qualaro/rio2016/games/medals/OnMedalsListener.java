/*
 * Results the medals interactor reports; auth errors come through the inherited server-response
 * listener.
 */
package br.com.qualaro.rio2016.games.medals;

import br.com.qualaro.rio2016.base.OnServerResponseListener;
import br.com.qualaro.rio2016.webservice.medal.ListMedal;

public interface OnMedalsListener extends OnServerResponseListener {
    public void onListMedalLoaded(final ListMedal listMedal);

    public void onListMedalError();
}
