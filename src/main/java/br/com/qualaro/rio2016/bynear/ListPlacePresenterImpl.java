/*
 * Connects the place screen to the loading chain. A request starts the interactor and shows a
 * progress view. Each result callback is posted to the UI thread, where it updates the view and
 * then hides the progress. The context must be an Activity, because every callback casts it to one
 * to reach runOnUiThread.
 */
package br.com.qualaro.rio2016.bynear;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.webservice.bynear.ListPlaceObject;

public class ListPlacePresenterImpl implements ListPlacePresenter, OnListPlaceListener{

    private ListPlaceView view;
    private ListPlaceInteractor interactor;
    private Context context;

    public ListPlacePresenterImpl(Context context, ListPlaceView view) {
        this.view = view;
        this.interactor = new ListPlaceInteractorImpl();
        this.context = context;
    }

    @Override
    public void getListNearPlace(double latitude, double longitude) {
        interactor.getListNearPlace(latitude, longitude, this);
        view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);
    }

    @Override
    public void onListPlaceLoad(final ListPlaceObject listPlace) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view receives the same list object that the interactor chain filled, before
                // the progress is hidden.
                view.onListPlaceLoad(listPlace);
                view.hideProgress();
            }
        });
    }

    @Override
    public void onListPlaceError() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.onListPlaceError();
                view.hideProgress();
            }
        });
    }

    /**
     * Required by the base server-response listener; like the other callbacks, it forwards to the
     * view on the UI thread and hides the progress.
     */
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
}
