/*
 * Loads the fans schedule for one modality and turns raw participant votes into display
 * percentages. getSchedule checks connectivity, shows progress and hands the request to the
 * interactor, passing this presenter as the listener. The interactor's results come back through
 * onScheduleLoaded, onAuthError and onScheduleError, and each one is re-posted onto the UI thread
 * before the view is touched. The context must be an Activity, because every callback casts it to
 * run on the UI thread.
 */
package br.com.qualaro.rio2016.games.fans;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.favorite.ListFavoritesPresenterImpl;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.schedule.ListSchedule;
import br.com.qualaro.rio2016.webservice.schedule.Schedule;
import br.com.qualaro.rio2016.webservice.schedule.hashtag.HashtagCounter;
import br.com.qualaro.rio2016.webservice.schedule.participant.Participant;

import java.util.List;

public class FansPresenterImpl extends ListFavoritesPresenterImpl implements FansPresenter, OnFansListener {

    private FansView view;
    private Context context;
    private FansInteractor interactor;

    public FansPresenterImpl(final FansView view, final Context context) {
        super(context, view);

        this.view = view;
        this.context = context;
        interactor = new FansInteractorImpl();
    }

    @Override
    public void getSchedule(long id_modality) {
        // When offline, the view gets both the connection failure and a schedule error for this
        // modality, and no progress is shown.
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
            view.onScheduleError(id_modality);
        } else {
            view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);
            interactor.getSchedule(id_modality, FansPresenterImpl.this);
        }
    }

    @Override
    public void onAuthError() {
        // A non-Activity context fails here with a ClassCastException; posting to the UI thread
        // keeps view updates off whatever thread the interactor calls back on.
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
    public void onScheduleLoaded(final long id_modality, final ListSchedule listSchedule, final List<HashtagCounter> listHashtag) {
        Activity a = (Activity) context;
        a.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Declared outside the schedule loop and reset at its end, so each schedule's
                // percentages use only its own vote total.
                int totalVotes = 0;
                for (Schedule schedule : listSchedule) {
                    for (Participant participant : schedule.getParticipants()) {
                        totalVotes += participant.getVotes();
                    }

                    boolean allIsZero = true;
                    for (Participant participant : schedule.getParticipants()) {
                        // Example: votes 3 and 1 give a total of 4, so 75 and 25. With no votes
                        // the division is 0/0, which is NaN, and Math.round turns that into 0, so
                        // the all-zero case below catches it.
                        participant.setPercent(Math.round((float) participant.getVotes() / totalVotes * 100));
                    }

                    for (Participant participant : schedule.getParticipants()) {
                        if (participant.getPercent() > 0) {
                            allIsZero = false;
                            break;
                        }
                    }

                    // No votes yet: split the percentage evenly between participants
                    if (allIsZero) {
                        // Example: 3 participants get 100/3 = 33.33, rounded to 33 each. An empty
                        // participant list gives Infinity, but the loop then does nothing.
                        float percent = 100.0F / schedule.getParticipants().size();
                        for (Participant participant : schedule.getParticipants()) {
                            participant.setPercent(Math.round(percent));
                        }
                    }

                    // Without this reset, the next schedule's percentages would be divided by a
                    // running total across schedules.
                    totalVotes = 0;
                }

                view.hideProgress();
                view.onScheduleLoaded(id_modality, listSchedule, listHashtag);
            }
        });
    }

    @Override
    public void onScheduleError(final long id_modality) {
        Activity a = (Activity) context;
        a.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                view.hideProgress();
                view.onScheduleError(id_modality);
            }
        });
    }
}
