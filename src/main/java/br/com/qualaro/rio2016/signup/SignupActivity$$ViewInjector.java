/*
 * Copies view references from an inflated layout into the package-private fields of
 * SignupActivity, and clears them again. inject runs once the content view exists. It looks each
 * id up through the given finder on source and casts the result to the field's declared type.
 * reset nulls the same fifteen fields, so the activity no longer holds the views.
 */
package br.com.qualaro.rio2016.signup;

import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

/**
 * Binds the views of {@link SignupActivity} marked with {@code @InjectView}.
 */
public class SignupActivity$$ViewInjector {

    /**
     * Each lookup goes through findRequiredView, which in ButterKnife fails with the quoted field
     * description when the id is absent from source. A layout missing any of these fifteen ids
     * therefore stops injection at that lookup. The cast follows the lookup, so an id attached to
     * a view of another class raises a ClassCastException instead.
     */
    public static void inject(ButterKnife.Finder finder, final SignupActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'mEditTextName'");
        target.mEditTextName = (EditText) view;
        view = finder.findRequiredView(source, R.id.email, "field 'mEditTextEmail'");
        target.mEditTextEmail = (EditText) view;
        view = finder.findRequiredView(source, R.id.confirm_email, "field 'mEditTextConfirmEmail'");
        target.mEditTextConfirmEmail = (EditText) view;
        view = finder.findRequiredView(source, R.id.pass, "field 'mEditTextPass'");
        target.mEditTextPass = (EditText) view;
        view = finder.findRequiredView(source, R.id.confirm_pass, "field 'mEditTextPassConfirmation'");
        target.mEditTextPassConfirmation = (EditText) view;
        view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
        target.mScrollView = (NestedScrollView) view;
        view = finder.findRequiredView(source, R.id.button_enter, "field 'mBtEnter'");
        target.mBtEnter = (Button) view;
        view = finder.findRequiredView(source, R.id.signup_twiter, "field 'mTxtSignupTwiter'");
        target.mTxtSignupTwiter = (TextView) view;
        view = finder.findRequiredView(source, R.id.signup_facebook, "field 'mTxtSignupFacebook'");
        target.mTxtSignupFacebook = (TextView) view;
        view = finder.findRequiredView(source, R.id.signup_phone, "field 'mTxtSignupPhone'");
        target.mTxtSignupPhone = (TextView) view;
        // The five TextInputLayout wrappers are bound last, after the edit texts and buttons, each
        // under its own id.
        view = finder.findRequiredView(source, R.id.inputName, "field 'mInputName'");
        target.mInputName = (TextInputLayout) view;
        view = finder.findRequiredView(source, R.id.inputEmail, "field 'mInputEmail'");
        target.mInputEmail = (TextInputLayout) view;
        view = finder.findRequiredView(source, R.id.confirm_inputEmail, "field 'mInputConfirmEmail'");
        target.mInputConfirmEmail = (TextInputLayout) view;
        view = finder.findRequiredView(source, R.id.inputPass, "field 'mInputPass'");
        target.mInputPass = (TextInputLayout) view;
        view = finder.findRequiredView(source, R.id.inputConfirmPass, "field 'mInputConfirmPass'");
        target.mInputConfirmPass = (TextInputLayout) view;
    }

    /**
     * Nulls exactly the fields that inject sets, one for one. A field added to inject needs a
     * matching line here, or it keeps its view after reset.
     */
    public static void reset(SignupActivity target) {
        target.mEditTextName = null;
        target.mEditTextEmail = null;
        target.mEditTextConfirmEmail = null;
        target.mEditTextPass = null;
        target.mEditTextPassConfirmation = null;
        target.mScrollView = null;
        target.mBtEnter = null;
        target.mTxtSignupTwiter = null;
        target.mTxtSignupFacebook = null;
        target.mTxtSignupPhone = null;
        target.mInputName = null;
        target.mInputEmail = null;
        target.mInputConfirmEmail = null;
        target.mInputPass = null;
        target.mInputConfirmPass = null;
    }
}
