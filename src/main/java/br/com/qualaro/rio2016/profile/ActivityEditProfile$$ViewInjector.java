/*
 * Binds the edit-profile screen's views to ActivityEditProfile's fields by id, and clears them
 * again. inject looks up each view with findRequiredView, whose description string names the field
 * in the failure it reports when the id is missing, so it must run after the activity's layout is
 * set. reset nulls every field that inject filled.
 */
package br.com.qualaro.rio2016.profile;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityEditProfile$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.profile.ActivityEditProfile target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'mEditTextName'");
        target.mEditTextName = (EditText) view;
        view = finder.findRequiredView(source, R.id.email, "field 'mEditTextEmail'");
        target.mEditTextEmail = (EditText) view;
        // One lookup feeds two fields, so btEditPass and mBtSave both end up referring to the same
        // button.
        view = finder.findRequiredView(source, R.id.button_edit_pass, "field 'btEditPass' and field 'mBtSave'");
        target.btEditPass = (Button) view;
        target.mBtSave = (Button) view;
        view = finder.findRequiredView(source, R.id.inputName, "field 'mInputName'");
        target.mInputName = (TextInputLayout) view;
        view = finder.findRequiredView(source, R.id.inputEmail, "field 'mInputEmail'");
        target.mInputEmail = (TextInputLayout) view;
        view = finder.findRequiredView(source, R.id.profile_imageViewUser, "field 'imageView'");
        target.imageView = (CircleImageView) view;
        view = finder.findRequiredView(source, R.id.btChangePhoto, "field 'btChangePhoto'");
        target.btChangePhoto = (TextView) view;
    }

    /**
     * Nulls the same eight fields that inject filled, which drops the view references.
     */
    public static void reset(br.com.qualaro.rio2016.profile.ActivityEditProfile target) {
        target.mEditTextName = null;
        target.mEditTextEmail = null;
        target.btEditPass = null;
        target.mBtSave = null;
        target.mInputName = null;
        target.mInputEmail = null;
        target.imageView = null;
        target.btChangePhoto = null;
    }
}
