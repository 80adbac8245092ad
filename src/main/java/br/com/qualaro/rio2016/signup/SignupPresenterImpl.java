/*
 * Validates signup and profile input from a SignupView and hands valid requests to a
 * SignupInteractorImpl that it creates itself, acting as that interactor's
 * OnSignupFinishedListener. Every action except getListProvince first checks connectivity and
 * calls onConnectionFailed instead of proceeding when offline. Results return through the listener
 * methods, which hide progress and forward to the view on the Activity's UI thread. For that
 * reason the context passed in must be an Activity.
 */
package br.com.qualaro.rio2016.signup;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.signup.province.ListProvince;
import br.com.qualaro.rio2016.util.StringUtils;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.user.User;

public class SignupPresenterImpl implements SignupPresenter, OnSignupFinishedListener {

    private SignupView view;
    private SignupInteractor interactor;
    private Context context;

    /**
     * Minimum password length in characters: "abcde" (5) is rejected and "abcdef" (6) passes.
     */
    private static final int MIN_PASS_LENGTH = 6;

    public SignupPresenterImpl(Context context, SignupView view) {
        this.view = view;
        interactor = new SignupInteractorImpl();
        this.context = context;
    }

    @Override
    public void getListProvince() {
        interactor.getListProvince(context, this);
    }

    @Override
    public void saveUser(String name, String email, String pass, String confirmPass, String typeLogin) {
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
            return;
        }

        // Every check runs even after one fails, so the view can flag all bad fields before the
        // final invalidForm. Example: an empty name and the password "abc" confirmed as "abc" give
        // invalidName and veryShortPass, then invalidForm.
        boolean canContinue = true;

        if (name == null || name.isEmpty()) {
            view.invalidName();
            canContinue = false;
        }
        if (!StringUtils.isEmailValid(email)) {
            view.invalidEmail();
            canContinue = false;
        }
        // An empty password is reported by invalidPass and again by the length check below.
        if (pass == null || pass.isEmpty()) {
            view.invalidPass();
            canContinue = false;
        }

        if (confirmPass == null || confirmPass.isEmpty()) {
            view.invalidPass();
            canContinue = false;
        }
        if (confirmPass != null && pass != null && !confirmPass.equals(pass)) {
            view.invalidPassCombination();
            canContinue = false;
        }
        if (confirmPass.length() < MIN_PASS_LENGTH || pass.length() < MIN_PASS_LENGTH) {
            view.veryShortPass();
            canContinue = false;
        }
        if (!canContinue) {
            view.invalidForm();
            return;
        }

        // Progress is shown only once the request is actually sent, and onSaveSuccess or
        // onSaveError hides it again.
        view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
        interactor.saveUser(context, name, email, pass, this, typeLogin);
    }

    @Override
    public void loginFacebook(String name, String email, String user_id) {
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
            return;
        }

        view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
        interactor.loginFacebook(context, name, email, user_id, this);
    }

    @Override
    public void loginTwitter(String name, String email, String user_id, boolean showProgress) {
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
            return;
        }

        // The flag lets the caller start a Twitter login without the progress dialog; the result
        // callbacks still call hideProgress.
        if (showProgress)
            view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);

        interactor.loginTwitter(context, name, email, user_id, this);
    }

    @Override
    public void loginDigits(String email, String digitsId) {
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
            return;
        }

        view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
        interactor.loginDigits(context, email, digitsId, this);
    }

    /**
     * Validates a profile edit: name and email are required as in saveUser, while the password
     * fields are optional.
     */
    @Override
    public void updateUser(String name, String email, String pass, String confirmPass) {
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
            return;
        }
        boolean needInvalidForm = false;

        if (name == null || name.isEmpty()) {
            view.invalidName();
            needInvalidForm = true;
        }
        if (!StringUtils.isEmailValid(email)) {
            view.invalidEmail();
            needInvalidForm = true;
        }

        // Blank password fields are treated as absent, so the length and match checks below apply
        // only when both are filled. Example: "secret1" with an empty confirmation skips both
        // checks.
        if (pass.isEmpty()) {
            pass = null;
        }
        if (confirmPass.isEmpty()) {
            confirmPass = null;
        }

        if (pass != null && confirmPass != null && (confirmPass.length() < MIN_PASS_LENGTH || pass.length() < MIN_PASS_LENGTH)) {
            view.veryShortPass();
            needInvalidForm = true;
        }

        if (pass != null && confirmPass != null && !pass.equals(confirmPass)) {
            view.invalidPassCombination();
            needInvalidForm = true;
        }

        if (needInvalidForm) {
            view.invalidForm();
            return;
        }

        view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
    }

    /**
     * Runs on the UI thread because it touches the view, and the user is saved locally with
     * user.save before the view is told. The cast requires context to be an Activity.
     */
    @Override
    public void onSaveSuccess(final User user) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                view.hideProgress();
                user.save(context);
                view.onSaveSuccess(user);
            }
        });
    }

    @Override
    public void onSaveError(final String errorMessage) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                view.hideProgress();
                view.onSaveError(errorMessage);
            }
        });
    }

    @Override
    public void onListProvinceLoaded(ListProvince listProvince) {
        view.onListProvinceLoaded(listProvince);
    }

    /**
     * Within this code, reached only from the 401 branch of the interactor's updateUser.
     */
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
}
