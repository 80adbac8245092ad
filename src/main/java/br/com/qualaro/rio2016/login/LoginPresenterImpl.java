/*
 * Sits between the login screen and LoginInteractorImpl: it checks connectivity and, for email
 * login, the form, shows progress, then starts the request with itself as listener. The
 * interactor's answers return through the OnLoginFinishedListener methods, which move to the UI
 * thread, hide progress and update the view. The context must be an Activity, since each callback
 * casts it to one.
 */
package br.com.qualaro.rio2016.login;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.util.StringUtils;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.user.User;

public class LoginPresenterImpl implements LoginPresenter, OnLoginFinishedListener {
    private LoginView view;
    private LoginInteractor interactor;
    private Context context;

    public LoginPresenterImpl(Context context, LoginView view) {
        this.view = view;
        interactor = new LoginInteractorImpl();
        this.context = context;
    }

    @Override
    public void loginEmail(String email, String pass) {
        // Going offline short-circuits before validation, so no field errors appear without a
        // connection.
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
        } else {
            // Both checks always run so the email and password errors can show at once;
            // invalidForm then fires a single time for either.
            boolean isValidForm = true;

            if (!StringUtils.isEmailValid(email)) {
                view.invalidEmail();
                isValidForm = false;
            }

            if ((pass == null) || pass.isEmpty()) {
                view.invalidPass();
                isValidForm = false;
            }

            if (!isValidForm) {
                view.invalidForm();
            } else {
                view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
                interactor.loginEmail(context, email, pass, this);
            }

        }
    }

    @Override
    public void loginTwitter(String name, String email, String twitterId) {
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
        } else {
            view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
            interactor.loginTwitter(context, name, email, twitterId, this);
        }
    }

    @Override
    public void loginFacebook(String name, String email, String id) {
        // Unlike the other logins there is no connectivity check here; an offline request ends in
        // onLoginError with an empty message.
        view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
        interactor.loginFacebook(context, name, email, id, this);
    }

    @Override
    public void loginDigits(String email, String digitsId) {
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
        } else {
            view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
            interactor.loginDigits(context, email, digitsId, this);
        }
    }

    @Override
    public void onLoginSuccess(final User user) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Progress is hidden before saving and notifying; the view's onLoginSuccess saves
                // the user a second time.
                view.hideProgress();
                user.save(context);
                view.onLoginSuccess(user);
            }
        });
    }

    @Override
    public void onLoginFacebookSuccess(final User user) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Facebook success ends in the view's onLoginSuccess too; the view's
                // onLoginFacebookSuccess is never called from here.
                view.hideProgress();
                user.save(context);
                view.onLoginSuccess(user);
            }
        });
    }

    @Override
    public void onLoginError(final String errorMessage) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress is hidden on every error, so the view only has to show the message.
                view.hideProgress();
                view.onLoginError(errorMessage);
            }
        });
    }
}
