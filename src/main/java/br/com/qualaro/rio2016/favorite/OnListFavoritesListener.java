/*
 * Result callbacks the interactor calls when its requests finish, one success and one error per
 * operation; the presenter implements them and relays each one to the view. Error callbacks carry
 * a message, which is empty on network failure, except the two list errors, which carry none.
 */
package br.com.qualaro.rio2016.favorite;

import br.com.qualaro.rio2016.base.OnServerResponseListener;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseDetailsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;

public interface OnListFavoritesListener extends OnServerResponseListener {

	void onListFavoritesLoaded(ListFavorite list);
	void onListFavoritesError();
	
	void onListSuggestedFavoritesLoaded(ListFavorite list);
	void onListSuggestedFavoritesError();

	void onFavoriteError(String message);
	void onEventFavoriteSuccess(Favorite favorite);

	void onFavoriteDeleteError(String message);
	void onEventFavoriteDeleteSuccess(Favorite favorite);

	void onEventDetailsSucess(ResponseDetailsObject responseDetailsObject, RioEvent rioEvent);
	void onEventDetailsError(String message);
}
