/*
 * Screen where a user asks for a password reset by e-mail. onCreate binds the views, builds the
 * presenter and logs the screen. A click on the send button trims the typed address and hands it
 * to the presenter. The presenter then calls back through the ForgotPassView methods here to show
 * validation errors, a progress indicator, and a success or failure toast. Success closes the
 * screen; an error or no connection leaves it open for another try.
 */
package br.com.qualaro.rio2016.forgotPass;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.util.AnalyticsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ForgotPassActivity extends BaseActivity implements ForgotPassView, View.OnClickListener {
    private static final String TAG = "LoginActivity";

    private ForgotPassPresenter mPresenter;
    PrefManager mPrefManager;

    @InjectView(R.id.email)
    EditText mEditTextEmail;

    @InjectView(R.id.inputEmail)
    TextInputLayout mInputEmail;

    @InjectView(R.id.button_send)
    Button mButtonLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);
        // Must run after setContentView so the injected views exist, and before initUI, which uses
        // mButtonLogin.
        ButterKnife.inject(this);

        // The activity is passed both as the Context and as the view. The presenter later casts
        // the context to Activity to post results on the UI thread.
        mPresenter = new ForgotPassPresenterImpl(this, this);
        mPrefManager = PrefManager.getDefault(getApplicationContext());
        AnalyticsUtil.logScreen(this, R.string.screen_forgot_pass);

        initUI();
    }

    @Override
    public void initUI() {
        super.initUI();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);

        mButtonLogin.setOnClickListener(this);

        SpannableString content = new SpannableString(getString(R.string.forgot_pass));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The up arrow enabled in initUI arrives as android.R.id.home, and it simply finishes this
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();

        switch (v.getId()) {
            case R.id.button_send:
                retrievePassword();
                break;
        }
    }

    private void retrievePassword() {
        // Clears the previous inline error before the new attempt, so a corrected address does not
        // keep the old message.
        mInputEmail.setErrorEnabled(false);
        mPresenter.retrievePass(mEditTextEmail.getText().toString().trim());
    }

    @Override
    public void showProgress(BaseView.ProgressType type) {
        // The requested progress type is ignored; every type uses the base class's loading
        // indicator.
        onLoadingStart();
    }

    @Override
    public void hideProgress() {
        onLoadingFinish();
    }

    @Override
    public void invalidEmail() {
        // The presenter calls this and then invalidForm for the same bad address, so the field
        // shows an inline error and a snack bar also appears.
        mInputEmail.setError(getString(R.string.invalid_email));
    }

    @Override
    public void invalidForm() {
        alertSnackBar(mEditTextEmail, R.string.invalid_email);
    }

    @Override
    public void onRetrieveSuccess() {
        Toast.makeText(this,
                R.string.message_success_reset_usr,
                Toast.LENGTH_LONG).show();

        // The toast keeps showing after finish, while the user returns to the previous screen.
        finish();
    }

    @Override
    public void onRetrieveError(String errorMessage) {
        // The interactor passes an empty message when the request itself failed, so the generic
        // reset-error text is shown in that case; otherwise the server's message is shown.
        Toast.makeText(ForgotPassActivity.this,
                (errorMessage.isEmpty()) ? getString(R.string.message_error_reset_usr) : errorMessage,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConnectionFailed() {
        // The presenter reports this before any request is sent when it finds no network.
        Toast.makeText(this, R.string.message_no_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthError() {

    }
}
