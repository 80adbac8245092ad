/*
 * Actions the favorites screen can ask for: loading a user's favorites or the suggested ones,
 * adding or removing a favorite, and opening an event's details.
 */
package br.com.qualaro.rio2016.favorite;

import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.webservice.favorite.SaveFavoriteRequest;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;

public interface ListFavoritesPresenter {

	void getListFavorites(String lang, long userId);

	void getListSuggestedFavorites(String lang);

	void favorite(String userId, SaveFavoriteRequest favoriteRequest);

	void favoriteDelete(String userId, String idFavorite);

	void eventDetails(RioEvent rioEvent, GuideCategory guideCategory);

}
