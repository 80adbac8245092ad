/*
 * Lets the current user change their name, email and profile photo. onCreate loads the current
 * User, treats its presence as edit mode, wires the views in initUI and fills them in
 * setupEditMode. The save menu calls updateUser, which hands the field values and any chosen photo
 * file to EditProfilePresenterImpl. That presenter calls back into the view methods here to flag
 * invalid fields, toggle progress and report the result. Choosing a photo goes through a
 * storage-permission check and a picker dialog. The picked image comes back through
 * showCapturedImage, which stores a cropped copy in mPhotoFile for the next save.
 */
package br.com.qualaro.rio2016.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseDrawerActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.checkPassword.CheckPasswordActivity;
import br.com.qualaro.rio2016.util.ImageUtil;
import br.com.qualaro.rio2016.util.image.ImageUtils;
import br.com.qualaro.rio2016.webservice.WsAuthorization;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class ActivityEditProfile extends BaseDrawerActivity implements EditProfileView, View.OnClickListener {
    private static final String TAG = "ActivityEditProfile";
    private EditProfilePresenter mPresenter;
    /**
     * File of the last picked photo, cropped to 300 by 300. It stays null until a photo is picked,
     * and then no photo is sent.
     */
    private File mPhotoFile;
    User mUser;
    /**
     * True when a current user existed at creation. It picks the screen title and the success
     * message.
     */
    boolean mIsEditMode = false;
    /**
     * Same id as btEditPass, so both fields point at one button.
     */
    @InjectView(R.id.button_edit_pass) Button mBtSave;

    @InjectView(R.id.name) EditText mEditTextName;
    @InjectView(R.id.email) EditText mEditTextEmail;

    @InjectView(R.id.button_edit_pass) Button btEditPass;
    @InjectView(R.id.inputName) TextInputLayout mInputName;
    @InjectView(R.id.inputEmail) TextInputLayout mInputEmail;
    @InjectView(R.id.profile_imageViewUser) CircleImageView imageView;
    @InjectView(R.id.btChangePhoto)  TextView btChangePhoto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Needs setContentView first, since the views are looked up in the inflated layout.
        ButterKnife.inject(this);

        mPresenter = new EditProfilePresenterImpl(this, this);

        mUser = User.getCurrent(this);

        mIsEditMode = (mUser != null);

        initUI();

        setupEditMode();
    }


    @Override
    public void initUI() {
        super.initUI();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);    
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);

        imageView.setOnClickListener(this);
        btChangePhoto.setOnClickListener(this);
        btEditPass.setOnClickListener(this);

        // Only the name field strips disallowed characters; the email field is left unfiltered.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = getEditTextFilterEmoji();
        mEditTextName.setFilters(filterArray);

        if (mIsEditMode) setTitle(R.string.edit_account);

        hideKeyboard();
        lockDrawer(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }else if( id == R.id.menu_save ){
            updateUser();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void showProgress(BaseView.ProgressType type) {
        onLoadingStart();
    }

    @Override
    public void hideProgress() {
        onLoadingFinish();
    }

    @Override
    public void onSaveSuccess(User user) {
        Toast.makeText(this, (mIsEditMode ? R.string.message_success_update_usr : R.string.message_success_save_usr),Toast.LENGTH_LONG).show();
        saveData();

        finish();
    }

    public void saveData() {

    }

    @Override
    public void onSaveError(String errorMessage) {
        // An empty message falls back to the generic save error. The interactor passes an empty
        // string when the request fails outright, so that case shows the generic text.
        Toast.makeText(this, errorMessage.isEmpty() ? getString(R.string.message_error_save_usr) : errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showCapturedImage(Uri photoUri, boolean fromCamera) {
        // Decodes the image with 300 by 300 bounds, then extractThumbnail center-crops it to
        // exactly 300 by 300. The saved file is what updateUser later uploads.
        Bitmap bitmap = ImageUtils.getBitmapFromUri(this,photoUri,300,300);

        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 300, 300);

        mPhotoFile = ImageUtils.saveBitmap(bitmap);

        setProfilePicture(bitmap);
    }

    public void setupEditMode() {
        if (mUser != null) {
            // A non-empty id from any of the three social logins hides the change-password button;
            // a user with none of them sees it.
            if( (mUser.getFacebookId() != null && !mUser.getFacebookId().equals("")) ||
                (mUser.getTwitterId() != null && !mUser.getTwitterId().equals("")) ||
                (mUser.getDigitsId() != null && !mUser.getDigitsId().equals(""))){
                btEditPass.setVisibility(View.GONE);
            }else{
                btEditPass.setVisibility(View.VISIBLE);
            }
            mEditTextName.setText(mUser.getName());
            mEditTextEmail.setText(mUser.getEmail());
            ImageUtil.setAvatar(imageView,this);
        } else {
               imageView.setImageResource(R.drawable.ic_avatar_user);
        }
    }

    public void updateUser() {
        // Clears earlier field errors so only errors from this attempt show. The user's id is
        // sent, so with no current user the login screen opens instead and nothing is sent.
        setValidFields();
        if (mUser == null) mUser = getCurrentUser();
        if (mUser == null) return;
        mPresenter.updateUser(
                mEditTextName.getText().toString(),
                mEditTextEmail.getText().toString(),
                mUser.getId(),
                mPhotoFile);
    }

    /**
     * Without storage permission it asks first, and onStoragePermissionGranted then opens the same
     * picker dialog, so both paths end at createAndShowDialogToPickImage.
     */
    private void openPicturePicker() {
        if (checkStoragePermission()) {
            createAndShowDialogToPickImage();
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();
        createAndShowDialogToPickImage();
    }

    private void openTerms() {
    }

    @Override
    public void invalidName() {
        // The error shows on the TextInputLayout and stays until setValidFields clears it at the
        // next save.
        mInputName.setError(getString(R.string.invalid_name));
        mInputName.setErrorEnabled(true);
    }

    @Override
    public void invalidEmail() {
        mInputEmail.setError(getString(R.string.invalid_email));
        mInputEmail.setErrorEnabled(true);
    }

    @Override
    public void invalidForm() {
    }

    public void setProfilePicture(Bitmap image) {
        imageView.setImageBitmap(image);
    }

    public void setValidFields(){
        // A non-null mInputName is taken to mean the views are bound, and mInputEmail is then
        // cleared without its own check.
        if (mInputName != null){
            mInputName.setErrorEnabled(false);
            mInputEmail.setErrorEnabled(false);
        }
    }

    @Override
    public void onConnectionFailed() {
    }

    @Override
    public void onAuthError() {
    }

    public void onClickLogout(View view){
        WsAuthorization.logout(this);
    }

    /**
     * The avatar and the change-photo text both open the picker; the password button opens
     * CheckPasswordActivity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.profile_imageViewUser) {
            openPicturePicker();

        }else if (v.getId() == R.id.btChangePhoto){
            openPicturePicker();

        }else if (v.getId() == R.id.button_edit_pass){
            startActivity(new Intent(this, CheckPasswordActivity.class));
        }
    }

    /**
     * Builds the name field's filter. Under InputFilter, returning null keeps the typed text,
     * returning "" drops it, and any other value replaces it. The input is cleaned by
     * replaceEmoji. Text with nothing removed returns null, text that is removed entirely returns
     * "", and otherwise the cleaned text from start onward is returned. Typing "café" in one go
     * gives "caf".
     */
    public static InputFilter getEditTextFilterEmoji() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence filtered = null;
                CharSequence sourceOriginal = source;
                source =  replaceEmoji(source);
                int len = source.toString().length();
               if (len == 0){
                   return "";

                }else if (!sourceOriginal.toString().equals(source.toString())){

                   char[] v = new char[len - start];

                    TextUtils.getChars(source, start, len, v, 0);

                    filtered = new String(v);

                    if (source instanceof Spanned) {
                        SpannableString sp = new SpannableString(filtered);
                        TextUtils.copySpansFrom((Spanned) source, start, len, null, sp, 0);
                        filtered = sp;
                    }
                }else filtered = null;

                return filtered;
            }

            private String replaceEmoji(CharSequence source) {
                // The character class is negated, so it removes every character that is not an
                // ASCII letter or digit, whitespace, or one of the listed punctuation marks and
                // symbols.
                String regex = "[^a-zA-Z0-9@#\\$%\\&\\-\\+\\(\\)\\*;:!\\?\\~`£\\{\\}\\[\\]=\\.,_/\\\\\\s'\\\"<>\\^\\|÷×]";
                return source.toString().replaceAll(regex, "");
            }
        };
    }
}
