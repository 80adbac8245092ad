/*
 * Links the medals screen to the interactor. getListMedal checks connectivity, shows progress and
 * starts the fetch with this presenter as the listener. Each interactor callback is re-posted to
 * the UI thread through the Activity context, and it hides progress before forwarding the result.
 * Unlike the fans presenter, the offline path reports only the connection failure.
 */
package br.com.qualaro.rio2016.games.medals;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.medal.ListMedal;

public class MedalsPresenterImpl implements MedalsPresenter, OnMedalsListener {

    private MedalsView view;
    private Context context;
    private MedalsInteractor interactor;

    public MedalsPresenterImpl(final MedalsView view, final Context context) {
        this.view = view;
        this.context = context;
        interactor = new MedalsInteractorImpl();
    }

    @Override
    public void onAuthError() {
        // The context must be an Activity; the cast fails for any other Context.
        Activity a = (Activity) context;
        a.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                view.hideProgress();
                view.onAuthError();
            }
        });
    }

    @Override
    public void getListMedal() {
        if (!Utilities.isOnline(context)) {
            // No progress is shown when offline, so the view only has to clear its spinners.
            view.onConnectionFailed();
        } else {
            view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);
            interactor.getListMedals(MedalsPresenterImpl.this);
        }
    }

    @Override
    public void onListMedalLoaded(final ListMedal listMedal) {
        Activity a = (Activity) context;
        a.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Hiding first lets the view's load handler recompute the empty view after the new
                // data is set.
                view.hideProgress();
                view.onListMedalLoaded(listMedal);
            }
        });
    }

    @Override
    public void onListMedalError() {
        Activity a = (Activity) context;
        a.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                view.hideProgress();
                view.onListMedalError();
            }
        });
    }
}
