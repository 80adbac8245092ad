/*
 * Binds the four views of the change-password screen to the activity's fields by layout id, and
 * clears them again. inject must run after the layout is set, because every lookup is required.
 * reset nulls the same four fields.
 */
package br.com.qualaro.rio2016.changePassword;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class ChangePasswordActivity$$ViewInjector {

  /**
   * The fields are assigned directly, so they cannot be private. Each cast must match the view's
   * real type in the layout, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.changePassword.ChangePasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_pass, "field 'mEditTextPass'");
    target.mEditTextPass = (EditText) view;
    view = finder.findRequiredView(source, R.id.inputPass, "field 'mInputPass'");
    target.mInputPass = (TextInputLayout) view;
    view = finder.findRequiredView(source, R.id.edt_confirm_pass, "field 'mEditTextConfirmPass'");
    target.mEditTextConfirmPass = (EditText) view;
    view = finder.findRequiredView(source, R.id.inputConfirmPass, "field 'mInputConfirmPass'");
    target.mInputConfirmPass = (TextInputLayout) view;
  }

  public static void reset(br.com.qualaro.rio2016.changePassword.ChangePasswordActivity target) {
    target.mEditTextPass = null;
    target.mInputPass = null;
    target.mEditTextConfirmPass = null;
    target.mInputConfirmPass = null;
  }
}
