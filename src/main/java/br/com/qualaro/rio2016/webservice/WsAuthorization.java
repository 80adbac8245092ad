package br.com.qualaro.rio2016.webservice;

import android.content.Context;

import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.webservice.user.User;

public class WsAuthorization {

    /**
     * Forgets the logged-in user: the stored key_usr (an empty value reads as "no user" in
     * User.getCurrent), the stored avatar URL and the in-memory copy.
     */
    public static void logout(Context context) {
        PrefManager prefManager = PrefManager.getDefault(context);
        prefManager.getString(PrefManager.KEY_USR).put(PrefManager.DEF_EMPTY_PREF).commit();
        prefManager.getString(PrefManager.KEY_USR_PHOTO).put(PrefManager.DEF_EMPTY_PREF).commit();
        User.logout();
    }
}
