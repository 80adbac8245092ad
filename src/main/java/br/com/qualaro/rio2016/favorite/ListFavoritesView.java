/*
 * Screen callbacks the presenter calls on the UI thread, paired as a success and an error for each
 * request: favorites list, suggested list, adding a favorite, removing one, and event details.
 * BaseView supplies the progress and connection methods the presenter also uses.
 */
package br.com.qualaro.rio2016.favorite;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseDetailsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;

public interface ListFavoritesView extends BaseView {
	
	void onListFavoritesLoaded(ListFavorite list);
	void onListFavoritesError();

	void onListSuggestedFavoritesLoaded(ListFavorite list);
	void onListSuggestedFavoritesError();

	void onFavoriteError(String message);
	void onFavoriteSuccess(Favorite favorite);

	void onFavoriteDeleteError(String message);
	void onFavoriteDeleteSuccess(Favorite favorite);

	void onDetailEventSuccess(ResponseDetailsObject responseDetailsObject, RioEvent rioEvent);
	void onDetailEventError(String message);
}
