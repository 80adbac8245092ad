/*
 * Sits between FilterView and FilterInteractorImpl. Each request shows progress, then starts the
 * interactor load. Each OnFilterListener callback hops onto the UI thread through the context,
 * cast to Activity, so the context must be an Activity. The callback then forwards the outcome to
 * the view and finally hides progress.
 */
package br.com.qualaro.rio2016.filterArrangement;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.model.Arrangements;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.schedule.sport.ListSport;

import java.util.List;

public class FilterPresenterImpl implements FilterPresenter, OnFilterListener {

    private FilterView view;
    private FilterInteractor interactor;
    private Context context;

    public FilterPresenterImpl(FilterView view, Context context) {
        this.view = view;
        this.context = context;
        interactor = new FilterInteractorImpl();
    }

    @Override
    public void getListSport() {
        // Only the sport list needs the network. When offline, no progress is shown and no request
        // is made.
        if (!Utilities.isOnline(context)) view.onConnectionFailed();
        else {
            view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);
            interactor.getListSport(this);
        }
    }

    @Override
    public void getListArrangement() {
        view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);
        // From the UI thread, as FilterActivity calls it, the result arrives before this returns,
        // because the interactor works synchronously here and runOnUiThread runs at once on that
        // thread.
        interactor.getListArrangement(context,this);
    }

    @Override
    public void onAuthError() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.onAuthError();
                view.hideProgress();
            }
        });
    }

    @Override
    public void onListSportLoaded(final ListSport listSport) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is filled before hideProgress, which decides on the empty text from the
                // list's new contents.
                view.onListSportLoaded(listSport);
                view.hideProgress();
            }
        });
    }
    @Override
    public void onListSportError() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.onListSportError();
                view.hideProgress();
            }
        });
    }

    @Override
    public void onListArrangementLoaded(final List<Arrangements> listArrangement) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.onListArrangementLoaded(listArrangement);
                view.hideProgress();
            }
        });
    }
    @Override
    public void onListArrangementError() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.onListArrangementError();
                view.hideProgress();
            }
        });
    }
}
