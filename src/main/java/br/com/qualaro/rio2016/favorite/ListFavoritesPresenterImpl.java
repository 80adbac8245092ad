/*
 * Connects ListFavoritesView to ListFavoritesInteractorImpl. View actions check connectivity where
 * needed, show a progress indicator and start a request, passing this object as the interactor's
 * listener. Each listener callback posts its result to the Activity's UI thread, forwards it to
 * the matching view method and hides the progress indicator. The context therefore serves twice:
 * for the online check and as the Activity that runs the UI work.
 */
package br.com.qualaro.rio2016.favorite;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;
import br.com.qualaro.rio2016.webservice.favorite.SaveFavoriteRequest;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseDetailsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;

public class ListFavoritesPresenterImpl implements ListFavoritesPresenter, OnListFavoritesListener {

	private ListFavoritesView view;
	private ListFavoritesInteractor interactor;
	private Context context;

	/**
	 * The context must be an Activity, because every listener callback casts it to one; any other
	 * Context makes the first result throw ClassCastException.
	 */
	public ListFavoritesPresenterImpl(Context context, ListFavoritesView view) {
		this.view = view;
		this.context = context;
		this.interactor = new ListFavoritesInteractorImpl();
	}

	/**
	 * Details, favorite and delete requests call onConnectionFailed and skip the request when
	 * offline. The two list loads below make no such check, so offline they end in their error
	 * callbacks through the interactor's failure path.
	 */
	@Override
	public void eventDetails(final RioEvent rioEvent, final GuideCategory guideCategory) {
		if (!Utilities.isOnline(this.context)) {
			this.view.onConnectionFailed();
		} else {
			// These single-item actions use a dialog-style progress, while list loads use
			// PROGRESS_VIEW.
			this.view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
			this.interactor.detailEvent(this, rioEvent, guideCategory);
		}
	}
	
	@Override
	public void getListFavorites(String lang, long userId) {
		this.view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);
		// When the server has no favorites, the interactor answers through
		// onListSuggestedFavoritesLoaded, so that callback is the one that hides this progress
		// indicator.
		this.interactor.getListFavorites(lang, userId, this);
	}

	@Override
	public void getListSuggestedFavorites(String lang) {
		this.view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);
		this.interactor.getListSuggestedFavorites(lang, this);
	}

	@Override
	public void favorite(String userId, SaveFavoriteRequest favoriteRequest) {
		if (!Utilities.isOnline(this.context)) {
			this.view.onConnectionFailed();
		} else {
			this.view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
			this.interactor.favorite(this, userId, favoriteRequest);
		}
	}

	@Override
	public void favoriteDelete(String userId, String idFavorite) {
		if (!Utilities.isOnline(this.context)) {
			this.view.onConnectionFailed();
		} else {
			this.view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
			this.interactor.favoriteDelete(this, userId, idFavorite);
		}
	}

	/**
	 * Hides the progress before handing over the list, whereas the other callbacks deliver first
	 * and hide afterwards.
	 */
	@Override
	public void onListFavoritesLoaded(final ListFavorite list) {
		((Activity) this.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ListFavoritesPresenterImpl.this.view.hideProgress();
				ListFavoritesPresenterImpl.this.view.onListFavoritesLoaded(list);
			}
		});
	}

	@Override
	public void onListFavoritesError() {
		((Activity) this.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ListFavoritesPresenterImpl.this.view.onListFavoritesError();
				ListFavoritesPresenterImpl.this.view.hideProgress();
			}
		});
	}

	@Override
	public void onListSuggestedFavoritesLoaded(final ListFavorite list) {
		((Activity) this.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ListFavoritesPresenterImpl.this.view.onListSuggestedFavoritesLoaded(list);
				ListFavoritesPresenterImpl.this.view.hideProgress();
			}
		});
	}

	@Override
	public void onListSuggestedFavoritesError() {
		((Activity) this.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ListFavoritesPresenterImpl.this.view.onListSuggestedFavoritesError();
				ListFavoritesPresenterImpl.this.view.hideProgress();
			}
		});
	}

	@Override
	public void onFavoriteError(final String errorMessage) {
		((Activity) this.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ListFavoritesPresenterImpl.this.view.onFavoriteError(errorMessage);
				ListFavoritesPresenterImpl.this.view.hideProgress();
			}
		});
	}

	@Override
	public void onFavoriteDeleteError(final String errorMessage) {
		((Activity) this.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ListFavoritesPresenterImpl.this.view.onFavoriteDeleteError(errorMessage);
				ListFavoritesPresenterImpl.this.view.hideProgress();
			}
		});
	}

	@Override
	public void onEventFavoriteSuccess(final Favorite favorite) {
		((Activity) this.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ListFavoritesPresenterImpl.this.view.onFavoriteSuccess(favorite);
				ListFavoritesPresenterImpl.this.view.hideProgress();
			}
		});
	}

	@Override
	public void onEventFavoriteDeleteSuccess(final Favorite favorite) {
		((Activity) this.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ListFavoritesPresenterImpl.this.view.onFavoriteDeleteSuccess(favorite);
				ListFavoritesPresenterImpl.this.view.hideProgress();
			}
		});
	}

	/**
	 * Receives the details after the optional programming step. It forwards both the details and
	 * the original event, so the view knows which event they belong to.
	 */
	@Override
	public void onEventDetailsSucess(final ResponseDetailsObject responseEventDetails, final RioEvent rioEvent) {
		((Activity) this.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ListFavoritesPresenterImpl.this.view.onDetailEventSuccess(responseEventDetails, rioEvent);
				ListFavoritesPresenterImpl.this.view.hideProgress();
			}
		});
	}

	@Override
	public void onEventDetailsError(final String message) {
		((Activity) this.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ListFavoritesPresenterImpl.this.view.onDetailEventError(message);
				ListFavoritesPresenterImpl.this.view.hideProgress();
			}
		});
	}

	@Override
	public void onAuthError() {

	}
}
