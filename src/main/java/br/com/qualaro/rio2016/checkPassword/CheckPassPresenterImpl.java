/*
 * Checks the entered current password, forwards it to the interactor, and relays the verdict back
 * to the view. Connectivity is checked first. A missing password reports invalidPassword and
 * invalidForm without sending any request. Interactor callbacks are posted to the UI thread, which
 * requires the context to be an Activity.
 */
package br.com.qualaro.rio2016.checkPassword;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.util.Utilities;

public class CheckPassPresenterImpl implements CheckPassPresenter, OnCheckPassFinishedListener {
    private CheckPassView view;

    private CheckPassInteractor interactor;

    private Context context;

    public CheckPassPresenterImpl(Context context, CheckPassView view) {
        this.view = view;
        this.interactor = new CheckPassInteractorImpl();
        this.context = context;
    }

    @Override
    public void checkPass(String pass, int id) {

        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
            return;
        }

        boolean isValidForm = true;

        // Null and empty are both rejected. The activity trims the input, so a value made only of
        // spaces arrives here as empty.
        if (pass == null || pass.isEmpty()) {
            view.invalidPassword();
            isValidForm = false;
        }

        if (!isValidForm) {
            view.invalidForm();
        } else {
            view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
            interactor.checkPass(pass, id, this);
        }

    }

    /**
     * check carries the server's verdict; false still counts as a success here, and reporting it
     * is left to the view.
     */
    @Override
    public void onCheckSuccess(final boolean check) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onCheckSuccess(check);
            }
        });
    }

    @Override
    public void onCheckError(final String errorMessage) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onCheckError(errorMessage);
            }
        });
    }
}
