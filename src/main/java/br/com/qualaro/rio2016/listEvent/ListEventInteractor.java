/*
 * Declares the data requests the list screens need, adding event, event-place and sport lists to
 * the favorites operations. Each request reports its result to the given
 * OnListEventFinishedListener.
 */
package br.com.qualaro.rio2016.listEvent;

import android.content.Context;

import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.favorite.ListFavoritesInteractor;

public interface ListEventInteractor extends ListFavoritesInteractor {
    void listEvent(OnListEventFinishedListener listener, String category, GuideCategory guideCategory);
    void listEventPlace(OnListEventFinishedListener listener, GuideCategory guideCategory, Context context);
    void listSport(OnListEventFinishedListener listener);
}
