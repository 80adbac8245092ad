/*
 * Screen that asks for the current password before the new-password screen opens. The next button
 * sends the trimmed entry and the current user's id through the presenter. A positive verdict
 * starts ChangePasswordActivity for a result, and a RESULT_OK coming back closes this screen too.
 * The forgot-password link opens a separate recovery screen instead.
 */
package br.com.qualaro.rio2016.checkPassword;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.changePassword.ChangePasswordActivity;
import br.com.qualaro.rio2016.forgotPass.ForgotPassActivity;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class CheckPasswordActivity extends BaseActivity implements CheckPassView, View.OnClickListener {

    /**
     * Request code that ties the started change-password screen to the result handled in
     * onActivityResult.
     */
    private static final int CHANGE_PASS = 113;
    private static final String TAG = "LoginActivity";
    @InjectView(R.id.edit_pass)EditText mEditTextPass;
    @InjectView(R.id.inputPass)TextInputLayout mInputPass;
    @InjectView(R.id.txtForgotPass) TextView txtForgotPass;
    @InjectView(R.id.button_next)Button mButtonNext;
    PrefManager mPrefManager;
    private CheckPassPresenter mPresenter;
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pass);

        ButterKnife.inject(this);

        mPresenter = new CheckPassPresenterImpl(this, this);
        mPrefManager = PrefManager.getDefault(getApplicationContext());

        AnalyticsUtil.logScreen(this, R.string.screen_verify_pass);

        initUI();

        mUser = User.getCurrent(this);
    }

    @Override
    public void initUI() {
        super.initUI();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);

        // One listener serves both clickable views, and onClick tells them apart by id.
        mButtonNext.setOnClickListener(this);
        txtForgotPass.setOnClickListener(this);

        // Underlines the whole forgot-password label so that it reads as a link.
        SpannableString content = new SpannableString(getString(R.string.forgot_pass));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtForgotPass.setText(content);
        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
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

    @Override
    public void onClick(View v) {
        hideKeyboard();

        switch (v.getId()) {
            case R.id.button_next:
                checkPassword();
                break;
            case R.id.txtForgotPass:
                startActivity(new Intent(this, ForgotPassActivity.class));
        }
    }

    /**
     * Trims the entry, so "  secret " is sent as "secret", and an entry made only of spaces is
     * rejected as empty by the presenter.
     */
    private void checkPassword() {
        mInputPass.setErrorEnabled(false);
        // The user's id is sent, so with no current user the login screen opens instead.
        if (mUser == null) mUser = getCurrentUser();
        if (mUser == null) return;

                mPresenter.checkPass(mEditTextPass.getText().toString().trim(), mUser.getId());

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
    }

    @Override
    public void invalidForm() {
        alertSnackBar(mEditTextPass, R.string.invalid_pass);
    }

    /**
     * check is the server's verdict. True moves on to choosing a new password; false shows the
     * invalid-password toast and keeps this screen open.
     */
    @Override
    public void onCheckSuccess(boolean check) {
        if(check) {
            Intent it = new Intent(this, ChangePasswordActivity.class);
            startActivityForResult(it, CHANGE_PASS);
        } else {
            Toast.makeText(this, getString(R.string.invalid_pass), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCheckError(String errorMessage) {
        // An empty message stands for a transport failure and is shown as the invalid-password
        // text.
        Toast.makeText(this, errorMessage.isEmpty()? getString(R.string.invalid_pass):errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthError() {

    }

    @Override
    public void onConnectionFailed() {
        Toast.makeText(this, R.string.message_no_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for this request code closes the screen; backing out of the change
        // screen leaves the user here.
        if(requestCode == CHANGE_PASS && resultCode == RESULT_OK) {
            finish();
        }
    }
}
