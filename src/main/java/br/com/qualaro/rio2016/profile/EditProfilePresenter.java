/*
 * Entry point the screen calls to validate and save profile edits.
 */
package br.com.qualaro.rio2016.profile;

import java.io.File;

public interface EditProfilePresenter {
    public void updateUser(String name, String email,int id, File image);
}
