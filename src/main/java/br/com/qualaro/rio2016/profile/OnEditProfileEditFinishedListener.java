/*
 * Outcomes the interactor reports back: the saved user or an error message, plus the callbacks
 * inherited from OnServerResponseListener.
 */
package br.com.qualaro.rio2016.profile;

import br.com.qualaro.rio2016.base.OnServerResponseListener;
import br.com.qualaro.rio2016.webservice.user.User;

public interface OnEditProfileEditFinishedListener extends OnServerResponseListener {
    public void onSaveSuccess(User user);
    public void onSaveError(String errorMessage);
}
