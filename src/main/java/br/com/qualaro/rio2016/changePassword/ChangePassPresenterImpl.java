/*
 * Validates the new-password form, then hands a valid password to the interactor and relays the
 * result to the view. The connectivity check runs first, followed by the emptiness, length and
 * match checks, each of which can mark the form invalid. The specific view messages fire before
 * the single invalidForm call. Results are posted to the UI thread, so the context must be an
 * Activity.
 */
package br.com.qualaro.rio2016.changePassword;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.user.User;

public class ChangePassPresenterImpl implements ChangePassPresenter, OnChangePassFinishedListener {
    private ChangePassView view;
    private ChangePassInteractor interactor;
    /**
     * Both entries need at least this many characters: "abcde" (5) fails and "abcdef" (6) passes.
     */
    private static final int MIN_PASS_LENGTH = 6;
    private Context context;

    public ChangePassPresenterImpl(Context context, ChangePassView view) {
        this.view = view;
        this.interactor = new ChangePassInteractorImpl();
        this.context = context;
    }

    /**
     * Both strings must be non-null, since isEmpty is called on them directly. Two entries of
     * "abc" give veryShortPass and then invalidForm. "abcdef" with "abcdeg" gives
     * invalidPassCombination and then invalidForm. In neither case does anything reach the
     * interactor.
     */
    @Override
    public void changePass(String pass, String confirmPass, int userId) {


        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
            return;
        }

        boolean isValidForm = true;

        // An empty entry makes the form invalid; it becomes null so the length and match checks
        // below skip it.
        if (pass.isEmpty()) {
            pass = null;
            isValidForm = false;
        }
        if (confirmPass.isEmpty()) {
            confirmPass = null;
            isValidForm = false;
        }

        if ((pass != null && confirmPass != null && (confirmPass.length() < MIN_PASS_LENGTH || pass.length() < MIN_PASS_LENGTH))) {
            isValidForm = false;
            view.veryShortPass();
        }

        if (pass != null && confirmPass != null && !pass.equals(confirmPass)) {
            isValidForm = false;
            view.invalidPassCombination();
        }
        if (!isValidForm) {
            view.invalidForm();
        } else {
            // Progress is shown before the request and is hidden again by both callbacks below.
            view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
            interactor.changePass(pass, userId, this);
        }

    }

    /**
     * The interactor calls this from its callback; the cast and runOnUiThread move hiding the
     * progress and notifying the view onto the UI thread.
     */
    @Override
    public void onChangePassSuccess(final User user) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onChangePassSuccess(user);
            }
        });
    }

    /**
     * Error messages, including the empty one from a transport failure, are passed through
     * unchanged for the view to interpret.
     */
    @Override
    public void onChangePassError(final String errorMessage) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onChangePassError(errorMessage);
            }
        });
    }
}
