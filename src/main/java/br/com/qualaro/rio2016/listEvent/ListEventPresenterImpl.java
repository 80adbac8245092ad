/*
 * Sits between ListEventView and ListEventInteractorImpl: each list request first checks
 * connectivity, optionally shows a progress view, then hands itself to the interactor as the
 * listener. Results come back through the OnListEventFinishedListener callbacks, which cast the
 * stored Context to Activity and post view updates with runOnUiThread, so the presenter must be
 * built with an Activity. Every callback hides the progress view, whether or not it was shown.
 */
package br.com.qualaro.rio2016.listEvent;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.favorite.ListFavoritesPresenterImpl;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.GuideRioFilter;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.RioEventPlace;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsResponse;

import java.util.List;

public class ListEventPresenterImpl extends ListFavoritesPresenterImpl implements ListEventPresenter, OnListEventFinishedListener {

    private ListEventView view;
    private ListEventInteractor interactor;
    private Context context;

    public ListEventPresenterImpl(Context context, ListEventView view) {
        super(context, view);
        this.view = view;
        // Each presenter creates its own interactor, so the place filter field inside it belongs
        // to this presenter alone.
        interactor = new ListEventInteractorImpl();
        this.context = context;
    }

    /**
     * It will make a WS call using the interactor.
     */
    @Override
    public void listSports(boolean showProgress) {
        // When offline the view is told through onConnectionFailed and no request is made, so no
        // later callback arrives and progress is not shown.
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
        } else {
            if (showProgress) {
                view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);
            }
            interactor.listSport(this);
        }
    }

    /**
     * It will make a WS call using the interactor.
     */
    @Override
    public void listEvent(String urlCategory, GuideCategory mGuideCategory, boolean showProgress) {
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
        } else {
            if (showProgress) {
                view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);
            }
            interactor.listEvent(this, urlCategory, mGuideCategory);
        }
    }

    /**
     * It will make a WS call using the interactor.
     */
    @Override
    public void listEventPlace(Context context, GuideCategory mGuideCategory, boolean showProgress) {
        // The context parameter, not the field, is used here for the connectivity check and later
        // for resolving the category string.
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
        } else {
            if (showProgress) {
                view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);
            }
            interactor.listEventPlace(this, mGuideCategory, context);
        }
    }

    /**
     * The response of sports WS. The onListSportsSuccess will notify the UI.
     */
    @Override
    public void onListEventSportsSuccess(final RioSportsResponse rioSportsResponse) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                // Sports results and errors hide progress before updating the view, whereas event
                // and place results update the view first.
                view.hideProgress();
                view.onListSportsSuccess(rioSportsResponse);
            }
        });
    }

    /**
     * The response of rioEvent WS. The onListEventSuccess will notify the UI.
     */
    @Override
    public void onListEventSuccess(final List<RioEvent> listEventResponse) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                view.onListEventSuccess(listEventResponse);
                view.hideProgress();
            }
        });
    }

    /**
     * The response of rioEventPlace WS. The onListEventPlaceSuccess will notify the UI.
     */
    @Override
    public void onListEventPlaceSuccess(final List<RioEventPlace> listEventPlaceResponse, final List<GuideRioFilter> mListGuideRioFilter) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                view.onListEventPlaceSuccess(listEventPlaceResponse, mListGuideRioFilter);
                view.hideProgress();
            }
        });
    }

    @Override
    public void onListEventError(final String errorMessage) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onListEventError(errorMessage);
            }
        });
    }
}
