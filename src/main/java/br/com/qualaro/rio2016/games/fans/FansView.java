/*
 * Screen callbacks for the fans schedule; the presenter calls them on the UI thread after hiding
 * progress.
 */
package br.com.qualaro.rio2016.games.fans;

import br.com.qualaro.rio2016.favorite.ListFavoritesView;
import br.com.qualaro.rio2016.webservice.schedule.ListSchedule;
import br.com.qualaro.rio2016.webservice.schedule.hashtag.HashtagCounter;

import java.util.List;

public interface FansView extends ListFavoritesView {
    void onScheduleLoaded(long id_modality, ListSchedule listSchedule, List<HashtagCounter> listHashtag);

    void onScheduleError(long id_modality);
}
