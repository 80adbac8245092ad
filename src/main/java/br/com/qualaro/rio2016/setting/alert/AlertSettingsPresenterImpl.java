/*
 * Connects AlertSettingsView to AlertSettingsInteractorImpl. getListCountry shows a progress view
 * and starts the load. The presenter then receives the result as an OnAlertSettingsListener. Each
 * callback casts the stored Context to Activity and hops to the UI thread, where it hides the
 * progress and forwards the result to the view. The constructor's Context must therefore be an
 * Activity.
 */
package br.com.qualaro.rio2016.setting.alert;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.webservice.country.ListCountry;

public class AlertSettingsPresenterImpl implements AlertSettingsPresenter, OnAlertSettingsListener {

    private Context context;
    private AlertSettingsView view;
    private AlertSettingsInteractor interactor;

    public AlertSettingsPresenterImpl(Context context, AlertSettingsView view) {
        this.view = view;
        this.interactor = new AlertSettingsInteractorImpl();
        this.context = context;
    }

    @Override
    public void getListCountry() {
        view.showProgress(BaseView.ProgressType.PROGRESS_VIEW);
        interactor.getListCountry(this);
    }

    /**
     * The interactor may call back off the main thread, so view updates are posted through
     * runOnUiThread.
     */
    @Override
    public void onListCountryLoad(final ListCountry listCountry) {

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onListCountryLoad(listCountry);
            }
        });
    }

    @Override
    public void onListCountryError() {

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onListCountryError();
            }
        });
    }

    /**
     * The auth-error callback follows the same pattern: hide progress on the UI thread, then tell
     * the view.
     */
    @Override
    public void onAuthError() {

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.onAuthError();
            }
        });
    }
}
