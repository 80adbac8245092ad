/*
 * Callbacks a screen implements so that shared code can drive progress indicators and report
 * connection or authentication failures.
 */
package br.com.qualaro.rio2016.base;

public interface BaseView {

    enum ProgressType {
        PROGRESS_DIALOG,
        PROGRESS_VIEW,
        PROGRESS_SWIPE
    }

    void showProgress(ProgressType progressType);

    void hideProgress();

    void onConnectionFailed();
    void onAuthError();

}
