/*
 * Declares callbacks for the sign-up flow: a saved user, a save error with a message, and a loaded
 * province list, plus the inherited server-response callbacks.
 */
package br.com.qualaro.rio2016.signup;

import br.com.qualaro.rio2016.base.OnServerResponseListener;
import br.com.qualaro.rio2016.signup.province.ListProvince;
import br.com.qualaro.rio2016.webservice.user.User;

public interface OnSignupFinishedListener extends OnServerResponseListener {

    void onSaveSuccess(User user);

    void onSaveError(String error);
    
    void onListProvinceLoaded(ListProvince listProvince);
}
