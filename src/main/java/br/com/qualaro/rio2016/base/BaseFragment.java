/*
 * Base fragment that shows a blocking "please wait" dialog around loading, starts activities with
 * one serializable extra, and looks up the current user. When no user is stored, it sends the user
 * to the login screen. Only one dialog is tracked: onLoadingStart and onLoadingFinish share the
 * progressDialog field, so they are meant to be called in pairs.
 */
package br.com.qualaro.rio2016.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.loginFavorite.ActivityLoginFavorite;
import br.com.qualaro.rio2016.webservice.user.User;

import java.io.Serializable;

public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    //region Hook Methods

    public void initUI() {
        //override
    }

    //endregion

    //region Defaults

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //endregion

    //region Loading

    public void onLoadingStart() {

        // Any dialog still showing is dismissed first, so repeated starts replace the old dialog
        // instead of stacking a second one whose reference would be lost.
        onLoadingFinish();

        progressDialog = new ProgressDialog(getContext(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage(getString(R.string.title_wait));
        // Non-cancelable, so only onLoadingFinish can close the dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void onLoadingFinish() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //endregion

    //region Actions

    protected void putIntentExtra(String key, Serializable value, Class activity) {
        // The single value is wrapped in a Bundle and copied into the intent's extras, so the
        // target activity reads it back with the same key.
        Bundle args = new Bundle();
        args.putSerializable(key, value);
        Intent it = new Intent(getActivity(), activity);
        it.putExtras(args);
        startActivity(it);
    }

    //endregion

    public User getUser() {
        // When there is no current user, the login activity is started and null is returned, so
        // callers must check for null before using the result.
        User user = User.getCurrent(getActivity());
        if (user == null) {
            startActivity(new Intent(getActivity(), ActivityLoginFavorite.class));
            return null;
        } else {
            return user;
        }
    }

}
