/*
 * Results the fans interactor reports to its listener, keyed by the requested modality id; auth
 * errors come through the inherited server-response listener.
 */
package br.com.qualaro.rio2016.games.fans;

import br.com.qualaro.rio2016.base.OnServerResponseListener;
import br.com.qualaro.rio2016.webservice.schedule.ListSchedule;
import br.com.qualaro.rio2016.webservice.schedule.hashtag.HashtagCounter;

import java.util.List;

public interface OnFansListener extends OnServerResponseListener {
    void onScheduleLoaded(long id_modality, ListSchedule listSchedule, List<HashtagCounter> listHashtag);

    void onScheduleError(long id_modality);
}
