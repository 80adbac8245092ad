/*
 * Sends a profile update for a user id and reports the outcome to the listener.
 */
package br.com.qualaro.rio2016.profile;

import android.content.Context;

import java.io.File;

public interface EditProfileInteractor {
    public void updateUser(Context context, String name, String email,int id, File image, OnEditProfileEditFinishedListener listener);
}
