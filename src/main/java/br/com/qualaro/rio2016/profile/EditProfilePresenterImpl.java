/*
 * Sits between the edit-profile screen and the interactor. updateUser first checks connectivity,
 * then requires a non-empty name and an email that StringUtils accepts. Only a fully valid form
 * shows progress and starts the request. The listener callbacks hide progress and forward the
 * result to the view on the UI thread, which needs the context to be an Activity; the screen
 * passes itself.
 */
package br.com.qualaro.rio2016.profile;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.util.StringUtils;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.user.User;

import java.io.File;

public class EditProfilePresenterImpl implements EditProfilePresenter, OnEditProfileEditFinishedListener {
    private EditProfileView view;
    private EditProfileInteractor interactor;
    private Context context;

    public EditProfilePresenterImpl(Context context, EditProfileView view) {
        this.view = view;
        this.interactor = new EditProfileInteractorImpl();
        this.context = context;
    }

    @Override
    public void updateUser(String name, String email, int id, File image) {
        // When offline, only onConnectionFailed is called and no field is validated.
        if (!Utilities.isOnline(context)) {
            view.onConnectionFailed();
        } else {
            boolean validate = true;

            // Both checks run before the decision. An empty name with a bad email flags both
            // fields, then invalidForm fires and no request is sent.
            if (name == null || name.isEmpty()) {
                view.invalidName();
                validate = false;
            }

            if (!StringUtils.isEmailValid(email)) {
                view.invalidEmail();
                validate = false;
            }

            if (!validate) {
                view.invalidForm();
            } else {
                // Progress is shown only here, and each callback below hides it again.
                view.showProgress(BaseView.ProgressType.PROGRESS_DIALOG);
                interactor.updateUser(context, name, email,id, image, this);
            }
        }
    }

    @Override
    public void onSaveSuccess(final User user) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                // The user is saved before the view handles success, because the view finishes the
                // screen. A success with an empty body carries no user to save.
                if (user != null) user.save(context);
                view.onSaveSuccess(user);
            }
        });
    }

    @Override
    public void onSaveError(final String errorMessage) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onSaveError(errorMessage);
            }
        });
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
}
