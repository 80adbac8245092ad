/*
 * Validates a password-reset request and relays its result to the view. retrievePass checks
 * connectivity first, then the address format. Only then does it show progress and start the
 * interactor, passing itself as the listener. The listener methods post to the UI thread, hide
 * progress and forward the result.
 */
package br.com.qualaro.rio2016.forgotPass;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.util.StringUtils;
import br.com.qualaro.rio2016.util.Utilities;

public class ForgotPassPresenterImpl implements ForgotPassPresenter, OnForgotPassFinishedListener {

    private ForgotPassView view;
    private ForgotPassInteractor interactor;
    private Context context;

    /**
     * context must be an Activity, because both callbacks cast it in order to call runOnUiThread.
     */
    public ForgotPassPresenterImpl(Context context, ForgotPassView view) {
        this.view = view;
        this.interactor = new ForgotPassInteractorImpl();
        this.context = context;
    }

    @Override
    public void retrievePass(String email) {
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
        } else {
            // A bad address triggers both the inline field error and the form-level alert, and no
            // request is made.
            boolean isValidForm = true;
            if (!StringUtils.isEmailValid(email)) {
                view.invalidEmail();
                isValidForm = false;
            }

            if (!isValidForm) {
                view.invalidForm();
            } else {
                // Progress is shown only when a request is really sent. It is hidden in whichever
                // of onRetrieveSuccess or onRetrieveError follows.
                view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
                interactor.retrievePass(email, this);
            }
        }
    }

    /**
     * The work is posted with runOnUiThread so the view is touched on the UI thread, whatever
     * thread delivers the callback.
     */
    @Override
    public void onRetrieveSuccess() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hideProgress runs before onRetrieveSuccess, which finishes the activity.
                view.hideProgress();
                view.onRetrieveSuccess();
            }
        });
    }

    @Override
    public void onRetrieveError(final String errorMessage) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onRetrieveError(errorMessage);
            }
        });
    }
}
