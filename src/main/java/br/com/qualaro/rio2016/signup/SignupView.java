/*
 * Declares the callbacks the signup screen implements: per-field validation flags, invalidForm
 * after any failed check, and the results of saving and of province loading, on top of what
 * BaseView declares.
 */
package br.com.qualaro.rio2016.signup;

import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.signup.province.ListProvince;
import br.com.qualaro.rio2016.webservice.user.User;

public interface SignupView extends BaseView {

    void invalidName();

    void invalidEmail();

    void invalidPass();

    void invalidPassConfirmation();

    void invalidPassCombination();

    void invalidProvince();

    void invalidPhone();

    void veryShortPass();

    void invalidForm();

    void onSaveSuccess(User user);

    void onSaveError(String errorMessage);

    void onListProvinceLoaded(ListProvince listProvince);

}
