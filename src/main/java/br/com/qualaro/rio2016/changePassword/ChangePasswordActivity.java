/*
 * Screen where a signed-in user enters and confirms a new password. It inflates the layout, binds
 * the fields, builds the presenter with itself as both context and view, and loads the current
 * user whose id is sent. The presenter calls back into the view methods below. On success the
 * screen returns RESULT_OK and closes, which also closes the password-check screen that started
 * it.
 */
package br.com.qualaro.rio2016.changePassword;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ChangePasswordActivity extends BaseActivity implements ChangePassView{

    @InjectView(R.id.edt_pass)EditText mEditTextPass;
    @InjectView(R.id.inputPass) TextInputLayout mInputPass;
    @InjectView(R.id.edt_confirm_pass)EditText mEditTextConfirmPass;
    @InjectView(R.id.inputConfirmPass)TextInputLayout mInputConfirmPass;
    PrefManager mPrefManager;
    private ChangePassPresenter mPresenter;
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);

        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.inject(this);

        mPresenter = new ChangePassPresenterImpl(this, this);
        mPrefManager = PrefManager.getDefault(getApplicationContext());

        AnalyticsUtil.logScreen(this, R.string.screen_change_pass);

        initUI();

        // Both submit paths read the user id from this object.
        mUser = User.getCurrent(this);
    }

    @Override
    public void initUI() {
        super.initUI();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);

        SpannableString content = new SpannableString(getString(R.string.forgot_pass));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this screen without setting a result.
            case android.R.id.home:
                finish();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }


    /**
     * Clears the previous field error, then trims both entries before validation, so " abcdef " is
     * checked as "abcdef".
     */
    private void checkPassword() {
        mInputPass.setErrorEnabled(false);

        mPresenter.changePass(mEditTextPass.getText().toString().trim(), mEditTextConfirmPass.getText().toString().trim(), mUser.getId());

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
    public void invalidPassword() {
        mInputPass.setError(getString(R.string.invalid_pass));
        mInputPass.setErrorEnabled(true);
    }

    @Override
    public void invalidConfirmPassword() {
        mInputConfirmPass.setError(getString(R.string.invalid_pass));
        mInputConfirmPass.setErrorEnabled(true);

    }

    @Override
    public void invalidPass() {

    }

    /**
     * This method and veryShortPass have empty bodies, so a mismatch or a too-short password is
     * shown only through the generic snackbar from invalidForm.
     */
    @Override
    public void invalidPassCombination() {

    }

    @Override
    public void veryShortPass() {

    }

    @Override
    public void invalidForm() {
        alertSnackBar(mEditTextPass, R.string.invalid_pass);
    }

    @Override
    public void onChangePassSuccess(User user) {
        Toast.makeText(this, getString(R.string.pass_sucess), Toast.LENGTH_LONG).show();
        // RESULT_OK is the result that CheckPasswordActivity waits for before it finishes as well.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onChangePassError(String errorMessage) {
        // An empty message comes from a transport failure in the interactor and is replaced by a
        // default string.
        Toast.makeText(this, errorMessage.isEmpty()? getString(R.string.message_error_reset_usr):errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthError() {

    }

    @Override
    public void onConnectionFailed() {
        Toast.makeText(this, R.string.message_no_connection, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the field text untrimmed, so surrounding spaces count toward the six-character minimum
     * and the match check.
     */
    public void btChangePass(View view) {
        mPresenter.changePass(mEditTextPass.getText().toString(), mEditTextConfirmPass.getText().toString(), mUser.getId());

    }

}
