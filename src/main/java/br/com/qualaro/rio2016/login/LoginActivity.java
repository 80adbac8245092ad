/*
 * Login screen offering email and password, Facebook, Twitter and phone-number (Digits) sign-in,
 * with links to signup and password recovery. onCreate binds the widgets, builds a
 * LoginPresenterImpl with this activity as both context and view, then wires the click listeners.
 * Each click gathers credentials and hands them to the presenter, which answers through the
 * LoginView methods here. Results of other screens come back through onActivityResult, which
 * routes them to the Facebook callback manager, to the Twitter SDK or to the signup check. A
 * successful login sets RESULT_OK and finishes, so the opening activity learns of it through its
 * own result.
 */
package br.com.qualaro.rio2016.login;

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
import br.com.qualaro.rio2016.base.BaseDrawerActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.forgotPass.ForgotPassActivity;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.signup.SignupActivity;
import br.com.qualaro.rio2016.util.FacebookUtils;
import br.com.qualaro.rio2016.webservice.twitter.MyTwitterApiClient;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class LoginActivity extends BaseDrawerActivity implements LoginView, View.OnClickListener {

    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * onActivityResult compares against this code to close the screen after a completed signup.
     */
    private static final int REQUEST_CODE_SIGNUP = 911;

    /**
     * Replaced on every Facebook button click by the manager FacebookUtils returns, so
     * onActivityResult feeds the login currently in progress.
     */
    CallbackManager callbackManager;

    @InjectView(R.id.email)
    EditText mEditTextEmail;

    @InjectView(R.id.pass)
    EditText mEditTextPass;

    @InjectView(R.id.forgot_pass)
    TextView mForgotPass;

    @InjectView(R.id.inputEmail)
    TextInputLayout mInputEmail;

    @InjectView(R.id.inputPass)
    TextInputLayout mInputPass;

    @InjectView(R.id.signup_phone)
    TextView mTxtSignupPhone;

    @InjectView(R.id.button_login_twitter)
    TextView mTxtLoginTwitter;

    @InjectView(R.id.button_login)
    Button mButtonLogin;

    @InjectView(R.id.button_signup)
    Button mButtonSignup;

    @InjectView(R.id.button_login_facebook)
    TextView mButtonLoginFacebook;

    PrefManager mPrefManager;

    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Injection has to come before initUI, which sets listeners on the injected fields and
        // would otherwise meet nulls; the presenter exists before any click can reach it.
        ButterKnife.inject(this);
        mPresenter = new LoginPresenterImpl(this, this);
        mPrefManager = PrefManager.getDefault(getApplicationContext());
        initUI();
        initFacebook();
    }


    private void initFacebook() {
        // Creating a first callback manager here means onActivityResult has a non-null manager
        // even before the Facebook button has been pressed.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void initUI() {
        super.initUI();
        lockDrawer(true);
        mButtonLogin.setOnClickListener(this);
        mButtonSignup.setOnClickListener(this);
        mForgotPass.setOnClickListener(this);
        mButtonLoginFacebook.setOnClickListener(this);
        mTxtSignupPhone.setOnClickListener(this);
        mTxtLoginTwitter.setOnClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);
        // The UnderlineSpan covers the whole text, from 0 to length(), so the forgot-password
        // label is underlined like a link.
        SpannableString content = new SpannableString(getString(R.string.forgot_pass));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        mForgotPass.setText(content);
        hideKeyboard();
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, including ids the switch ignores.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.button_login:
                login();
                break;
            case R.id.button_signup:
                signup();
                break;
            case R.id.forgot_pass:
                forgotPass();
                break;

            case R.id.button_login_facebook:
                FacebookUtils facebookUtils = FacebookUtils.getInstance();
                // The manager returned here replaces the one from initFacebook, so Facebook
                // results reach this login call.
                callbackManager = facebookUtils.initFacebookUtils(this);
                facebookUtils.loginFacebook(this,
                        new FacebookUtils.OnFaceBookLoginListener() {
                            // The three values are passed on unchecked; a listener call with fewer
                            // than three would throw ArrayIndexOutOfBoundsException.
                            @Override
                            public void onSucess(String... values) {
                                //values[0] = nome
                                //values[1] = email
                                //values[2] = id facebook
                                mPresenter.loginFacebook(values[0], values[1], values[2]);
                            }
                        }
                );
                break;

            case R.id.button_login_twitter:
                getSesseion();
                break;

            case R.id.signup_phone:
                // The Digits result arrives in callBackVarificationEmail, not in onActivityResult.
                Digits.authenticate(callBackVarificationEmail, android.R.style.Theme_Light, "", true);
                break;
            default:
                break;
        }
    }

    //AuthCallback para a autenticacao por telefone
    private AuthCallback callBackVarificationEmail = new AuthCallback() {
        @Override
        public void success(DigitsSession digitsSession, String s) {
            // Logs in with the email attached to the Digits session and its numeric id as a
            // string; the presenter checks connectivity first.
            mPresenter.loginDigits(digitsSession.getEmail().getAddress(), String.valueOf(digitsSession.getId()));
        }

        @Override
        public void failure(DigitsException e) {

        }
    };

    /**
     * Earlier error text is cleared before validating again. The email is trimmed but the password
     * is sent as typed, so spaces in it count.
     */
    private void login() {
        mInputEmail.setErrorEnabled(false);
        mInputPass.setErrorEnabled(false);
        mPresenter.loginEmail(
                mEditTextEmail.getText().toString().trim(),
                mEditTextPass.getText().toString());
    }

    private void signup() {
        Intent intent = new Intent(this, SignupActivity.class);
        // Started for a result so that a finished signup closes this screen too; see
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_SIGNUP);
    }

    private void forgotPass() {
        Intent intent = new Intent(this, ForgotPassActivity.class);
        startActivity(intent);
    }

    @Override
    public void showProgress(BaseView.ProgressType type) {
        // The requested progress type is ignored; every request shows the base activity's loading
        // indicator.
        onLoadingStart();
    }

    @Override
    public void hideProgress() {
        onLoadingFinish();
    }

    public void goToHome() {
    }

    public void saveData() {

    }

    @Override
    public void invalidEmail() {
        mInputEmail.setError(getString(R.string.invalid_email));
    }

    @Override
    public void invalidPass() {
        mInputPass.setError(getString(R.string.invalid_pass));
    }

    @Override
    public void invalidForm() {
        // The presenter calls this after invalidEmail or invalidPass, so the snackbar appears
        // together with the field errors.
        alertSnackBar(mEditTextEmail, R.string.message_invalid_data);
    }

    @Override
    public void onLoginSuccess(User user) {
        // The presenter has already saved the user once before calling here; RESULT_OK tells the
        // opening activity that login worked.
        user.save(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoginFacebookSuccess(User user) {
    }

    @Override
    public void onLoginError(String errorMessage) {
        // Null or empty messages fall back to the generic login error; the interactor passes an
        // empty string when a request fails, so those show the generic text.
        Toast.makeText(this, errorMessage != null && !errorMessage.isEmpty() ? errorMessage :
                getString(R.string.message_error_login_usr), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthError() {
    }

    @Override
    public void onConnectionFailed() {
        Toast.makeText(this, R.string.message_no_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen without setting a result, so the caller sees
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook request codes are checked first, then the Twitter auth code; any other code
        // matters only for a successful signup.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == TwitterCore.getInstance().getAuthConfig().getRequestCode()) {
            // A new TwitterLoginButton is built only to hand the result to the Twitter SDK, which
            // completes the logIn started in getSesseion.
            new TwitterLoginButton(this).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_CODE_SIGNUP && resultCode == RESULT_OK) {
            // The signup screen has stored the new user, so this screen is done as after a login.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * On success the session goes on to the email request; on failure a toast is shown and the
     * presenter is never called.
     */
    private void getSesseion() {
        TwitterCore.getInstance().logIn(this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> sessionResult) {
                requestTwitterEmail(sessionResult.data);
            }

            @Override
            public void failure(TwitterException e) {
                toast(getString(R.string.error_login_twitter));
            }
        });
    }

    /**
     * Chains three asynchronous steps: ask Twitter for the account email, fetch the profile to
     * store its photo, then log in through the presenter. If only the profile lookup fails, login
     * still goes ahead with no photo stored.
     */
    private void requestTwitterEmail(final TwitterSession session) {
        TwitterAuthClient authClient = new TwitterAuthClient();
        authClient.requestEmail(session, new com.twitter.sdk.android.core.Callback<String>() {
            @Override
            public void success(final Result<String> resultEmail) {

                MyTwitterApiClient twitterApiClient = new MyTwitterApiClient(session);
                twitterApiClient.getUsersService()
                        .show(session.getUserId(), null, true,
                                new com.twitter.sdk.android.core.Callback<com.twitter.sdk.android.core.models.User>() {
                                    @Override
                                    public void success(Result<com.twitter.sdk.android.core.models.User> result) {

                                        // Removes every "_normal" from the HTTPS image URL before
                                        // storing it under key_usr_photo, so a path ending
                                        // "pic_normal.jpg" becomes "pic.jpg".
                                        String url = result.data.profileImageUrlHttps.replace("_normal", "");
                                        mPrefManager.getString("key_usr_photo").put(url).commit();

                                        // The email comes from the outer requestEmail result,
                                        // captured as final for this nested callback.
                                        mPresenter.loginTwitter(session.getUserName(), resultEmail.data, String.valueOf(session.getUserId()));
                                    }

                                    @Override
                                    public void failure(TwitterException e) {
                                        if (resultEmail != null && session != null) {
                                            mPresenter.loginTwitter(session.getUserName(), resultEmail.data, String.valueOf(session.getUserId()));
                                        }
                                    }
                                });
            }

            @Override
            public void failure(TwitterException e) {
                // A failed email request stops the chain here, with no presenter call.
                toast(getString(R.string.error_login_twitter));
            }
        });
    }
}
