/*
 * Connects a ListNewsView to the interactor. Each load first checks connectivity and reports
 * onConnectionFailed when offline. Otherwise it shows progress if asked and starts the interactor
 * call with itself as the listener. Every result is posted to the UI thread of the context, which
 * must be an Activity, before it reaches the view.
 */
package br.com.qualaro.rio2016.news.list;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.model.SponsorObject;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.news.ListNewsResponse;

public class ListNewsPresenterImpl implements ListNewsPresenter,
        OnListNewsFinishedListener {
    private ListNewsView view;
    private ListNewsInteractor interactor;

    private Context context;

    public ListNewsPresenterImpl(Context context, ListNewsView view) {
        this.view = view;
        // Each presenter creates its own interactor.
        interactor = new ListNewsInteractorImpl();

        this.context = context;
    }


    @Override
    public void listNews(boolean update,String idModality) {
        // When offline no request is made and no progress shows.
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
        } else {
            if(update)
                view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);

            interactor.listNews(this,idModality);
        }
    }

    @Override
    public void listSponsor(boolean update) {

        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
        } else {
            if (update)
                view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);

            interactor.listSponsors(this);
        }

    }


    @Override
    public void onListNewsSuccess(final ListNewsResponse bundleNewses) {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Progress is hidden before the data reaches the view, so the view handles it with
                // the spinner gone.
                view.hideProgress();
                view.onListNewsSuccess(bundleNewses);
            }
        });
    }

    @Override
    public void onListNewsError(final String errorMessage) {

        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                view.hideProgress();
                view.onListNewsError(errorMessage);
            }
        });
    }

    @Override
    public void onListSponsorSuccess(final SponsorObject mSponsors) {

        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Unlike the other results, sponsor success leaves progress showing; the view
                // hides it when its own loading ends.
                view.onListSponsorsSuccess(mSponsors);
            }
        });

    }

    @Override
    public void onListSponsorError(final String message) {

        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                view.hideProgress();
                view.onSponsorsError(message);
            }
        });

    }
}
