/*
 * Declares the data operations behind the favorites screen. Each one reports its result to the
 * OnListFavoritesListener it is given rather than returning a value. Loading takes a language
 * name, and the user-bound calls take ids.
 */
package br.com.qualaro.rio2016.favorite;

import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.webservice.favorite.SaveFavoriteRequest;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseDetailsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;

public interface ListFavoritesInteractor {
    void getListFavorites(String language, long userId, OnListFavoritesListener listener);

    void getListSuggestedFavorites(String language, OnListFavoritesListener listener);

    void favorite(OnListFavoritesListener onFavoriteListener, String userId, SaveFavoriteRequest saveFavoriteRequest);

    void favoriteDelete(OnListFavoritesListener onFavoriteDeleteListener, String userId, String favoriteId);

    void detailEvent(OnListFavoritesListener onDetailEventListener, RioEvent eventRio, GuideCategory category);

    /**
     * Takes details already fetched as well as the event and category.
     */
    void detailEventProgramming(OnListFavoritesListener onDetailEventListener, RioEvent eventRio, ResponseDetailsObject eventDetails, GuideCategory category);

}
