/*
 * Callbacks the profile screen implements so the presenter can flag invalid fields and report how
 * a save ended.
 */
package br.com.qualaro.rio2016.profile;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.webservice.user.User;

public interface EditProfileView extends BaseView {
    void invalidName();

    void invalidEmail();

    void invalidForm();

    void onSaveSuccess(User user);

    void onSaveError(String errorMessage);
}
