/*
 * Binds the password-check screen's entry field, its input layout, the forgot-password text and
 * the next button to the activity's fields by layout id, and nulls them again in reset.
 */
package br.com.qualaro.rio2016.checkPassword;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class CheckPasswordActivity$$ViewInjector {

  /**
   * Each view is required and cast straight to the field's type, so a missing id or a different
   * view type in the layout fails here. Direct assignment also means the fields cannot be private.
   */
  public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.checkPassword.CheckPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_pass, "field 'mEditTextPass'");
    target.mEditTextPass = (EditText) view;
    view = finder.findRequiredView(source, R.id.inputPass, "field 'mInputPass'");
    target.mInputPass = (TextInputLayout) view;
    view = finder.findRequiredView(source, R.id.txtForgotPass, "field 'txtForgotPass'");
    target.txtForgotPass = (TextView) view;
    view = finder.findRequiredView(source, R.id.button_next, "field 'mButtonNext'");
    target.mButtonNext = (Button) view;
  }

  public static void reset(br.com.qualaro.rio2016.checkPassword.CheckPasswordActivity target) {
    target.mEditTextPass = null;
    target.mInputPass = null;
    target.txtForgotPass = null;
    target.mButtonNext = null;
  }
}
