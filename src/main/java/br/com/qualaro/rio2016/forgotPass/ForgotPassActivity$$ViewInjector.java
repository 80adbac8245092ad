/*
 * Binds the three views of the password-reset screen to the activity's fields, and clears them
 * again. inject looks up each view by its layout id through the finder and casts it to the field's
 * widget type. reset nulls the same three fields.
 */
package br.com.qualaro.rio2016.forgotPass;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class ForgotPassActivity$$ViewInjector {
  /**
   * findRequiredView fails when the id is missing from source, and the quoted field name is used
   * in that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.forgotPass.ForgotPassActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'mEditTextEmail'");
    target.mEditTextEmail = (EditText) view;
    view = finder.findRequiredView(source, R.id.inputEmail, "field 'mInputEmail'");
    target.mInputEmail = (TextInputLayout) view;
    view = finder.findRequiredView(source, R.id.button_send, "field 'mButtonLogin'");
    target.mButtonLogin = (Button) view;
  }

  public static void reset(br.com.qualaro.rio2016.forgotPass.ForgotPassActivity target) {
    target.mEditTextEmail = null;
    target.mInputEmail = null;
    target.mButtonLogin = null;
  }
}
