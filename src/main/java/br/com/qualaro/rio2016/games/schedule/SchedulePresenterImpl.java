/*
 * Connects a ScheduleView to ScheduleInteractorImpl. getSchedule checks connectivity, shows
 * progress and asks for the flat schedule. Each interactor callback is posted to the UI thread,
 * hides progress and is passed on to the view. The context must be an Activity, because every
 * callback casts it to post its Runnable.
 */
package br.com.qualaro.rio2016.games.schedule;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.schedule.ListSchedule;
import br.com.qualaro.rio2016.webservice.schedule.PlainSchedule;

import java.util.List;

public class SchedulePresenterImpl implements SchedulePresenter, OnScheduleListener {

    private Context context;
    private ScheduleView view;
    private ScheduleInteractor interactor;

    public SchedulePresenterImpl(ScheduleView view, Context context) {
        this.view = view;
        this.context = context;
        this.interactor = new ScheduleInteractorImpl();
    }

    @Override
    public void getSchedule(long date) {
        // When offline, the view gets both a connection failure and an error for the date, and no
        // progress is shown, so there is nothing to hide.
        if(!Utilities.isOnline(context)){
            view.onConnectionFailed();
            view.onScheduleError(date);
        }else {
            view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);
            // Only the flat list is requested, so results arrive through the List<PlainSchedule>
            // version of onScheduleLoaded.
            interactor.getPlainSchedule(date, this);
        }
    }

    @Override
    public void onAuthError() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onAuthError();
            }
        });
    }

    @Override
    public void onScheduleLoaded(final long date, final ListSchedule listSchedule) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onScheduleLoaded(date, listSchedule);
            }
        });
    }

    @Override
    public void onScheduleError(final long date) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onScheduleError(date);
            }
        });
    }

    @Override
    public void onScheduleLoaded(final long date, final List<PlainSchedule> listSchedule) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onScheduleLoaded(date, listSchedule);
            }
        });
    }
}
