/*
 * Binds the login screen's widgets to the activity's fields and clears them again. inject looks up
 * each view by its resource id through the ButterKnife finder and casts it to the field's declared
 * type, so an absent id or a widget of another type fails during injection rather than later in a
 * click handler. reset nulls the same ten fields, so the activity stops holding the views.
 */
package br.com.qualaro.rio2016.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class LoginActivity$$ViewInjector {
  /**
   * Must run after the layout is set, because every lookup searches source for an id; the quoted
   * field name only labels the error that findRequiredView raises when an id is absent.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view = finder.findRequiredView(source, R.id.email, "field 'mEditTextEmail'");
    target.mEditTextEmail = ((EditText)view);
    view = finder.findRequiredView(source, R.id.pass, "field 'mEditTextPass'");
    target.mEditTextPass = ((EditText)view);
    view = finder.findRequiredView(source, R.id.forgot_pass, "field 'mForgotPass'");
    target.mForgotPass = ((TextView)view);
    view = finder.findRequiredView(source, R.id.inputEmail, "field 'mInputEmail'");
    target.mInputEmail = ((TextInputLayout)view);
    view = finder.findRequiredView(source, R.id.inputPass, "field 'mInputPass'");
    target.mInputPass = ((TextInputLayout)view);
    view = finder.findRequiredView(source, R.id.signup_phone, "field 'mTxtSignupPhone'");
    target.mTxtSignupPhone = ((TextView)view);
    view = finder.findRequiredView(source, R.id.button_login_twitter, "field 'mTxtLoginTwitter'");
    target.mTxtLoginTwitter = ((TextView)view);
    view = finder.findRequiredView(source, R.id.button_login, "field 'mButtonLogin'");
    target.mButtonLogin = ((Button)view);	
    view = finder.findRequiredView(source, R.id.button_signup, "field 'mButtonSignup'");
    target.mButtonSignup = ((Button)view);
    // The Facebook entry is cast to TextView, not Button, to match its field; since Button extends
    // TextView, either widget in the layout passes the cast.
    view = finder.findRequiredView(source, R.id.button_login_facebook, "field 'mButtonLoginFacebook'");
    target.mButtonLoginFacebook = ((TextView)view);
  }

  /**
   * Nulls every field that inject filled; clicks or validation reaching the activity afterwards
   * would meet null fields.
   */
  public static void reset(LoginActivity target) {
    target.mEditTextEmail = null;
    target.mEditTextPass = null;
    target.mForgotPass = null;
    target.mInputEmail = null;
    target.mInputPass = null;
    target.mTxtSignupPhone = null;
    target.mTxtLoginTwitter = null;
    target.mButtonLogin = null;
    target.mButtonSignup = null;
    target.mButtonLoginFacebook = null;
  }
}
