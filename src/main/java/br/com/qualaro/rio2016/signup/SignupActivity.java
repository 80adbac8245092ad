/*
 * Runs the sign-up screen, which also serves as the profile editor when a user is already stored,
 * and hands requests to a SignupPresenter built in onCreate. Clicks on the enter button and on the
 * phone, Facebook and Twitter entries all pass through onClick, which checks connectivity before
 * starting anything. The social paths run the provider SDK flow first, then pass the returned
 * name, email and id to the matching presenter login call. The form path compares the two email
 * fields locally before calling saveUser or updateUser on the presenter. The presenter answers
 * through the SignupView methods here, which set errors on the input layouts, show progress or
 * toasts, and on success store the user and close with RESULT_OK.
 */
package br.com.qualaro.rio2016.signup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.signup.province.ListProvince;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.FacebookUtils;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.util.image.ImageUtils;
import br.com.qualaro.rio2016.webservice.WsAuthorization;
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

public class SignupActivity extends BaseActivity implements SignupView, View.OnClickListener {

	private static final String TAG = "LoginActivity";

	@InjectView(R.id.confirm_inputEmail)
	TextInputLayout mInputConfirmEmail;

	@InjectView(R.id.name)
	EditText mEditTextName;

	@InjectView(R.id.email)
	EditText mEditTextEmail;

	@InjectView(R.id.confirm_email)
	EditText mEditTextConfirmEmail;

	@InjectView(R.id.pass)
	EditText mEditTextPass;

	@InjectView(R.id.confirm_pass)
	EditText mEditTextPassConfirmation;

	@InjectView(R.id.scrollview)
	NestedScrollView mScrollView;

	/**
	 * Preferences store; the Twitter flow writes the profile image URL into it under
	 * key_usr_photo.
	 */
	PrefManager mPrefManager;

	/**
	 * True when User.getCurrent found a stored user. It then selects the profile analytics screen,
	 * the edit title, updateUser instead of saveUser, and the update success message.
	 */
	boolean mIsEditMode = false;

	@InjectView(R.id.button_enter)
	Button mBtEnter;

	@InjectView(R.id.signup_twiter)
	TextView mTxtSignupTwiter;

	@InjectView(R.id.signup_facebook)
	TextView mTxtSignupFacebook;

	@InjectView(R.id.signup_phone)
	TextView mTxtSignupPhone;

	@InjectView(R.id.inputName)
	TextInputLayout mInputName;

	@InjectView(R.id.inputEmail)
	TextInputLayout mInputEmail;

	@InjectView(R.id.inputPass)
	TextInputLayout mInputPass;

	@InjectView(R.id.inputConfirmPass)
	TextInputLayout mInputConfirmPass;

	/**
	 * Assigned only in the Facebook click branch, and read in onActivityResult for Facebook
	 * request codes.
	 */
	CallbackManager callbackManager;

	/**
	 * Stored user read in onCreate; null on a fresh sign-up.
	 */
	User mUser;

	/**
	 * Callback for the Digits phone authentication.
	 */
	private AuthCallback callBackVarificationEmail = new AuthCallback() {
		@Override
		public void success(DigitsSession session, String phoneNumber) {
			// Passes the Digits session's email address, and its id converted with String.valueOf,
			// to the presenter. A failed Digits authentication does nothing and leaves the screen
			// unchanged.
			mPresenter.loginDigits(session.getEmail().getAddress(), String.valueOf(session.getId()));
		}

		@Override
		public void failure(DigitsException error) {
		}
	};

	private SignupPresenter mPresenter;

	/**
	 * Order matters here. The views must be injected before the presenter and initUI use them.
	 * mUser must be read before mIsEditMode is derived from it, and initUI in turn reads
	 * mIsEditMode.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_signup);
		ButterKnife.inject(this);

		mPresenter = new SignupPresenterImpl(this, this);

		mPrefManager = PrefManager.getDefault(getApplicationContext());

		mUser = User.getCurrent(this);

		mIsEditMode = mUser != null;

		if (mIsEditMode)
			AnalyticsUtil.logScreen(this, R.string.screen_profile);
		else
			AnalyticsUtil.logScreen(this, R.string.screen_signup);

		initUI();

	}

	@Override
	public void initUI() {
		super.initUI();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);

		mPresenter.getListProvince();

		if (mIsEditMode) {
			setTitle(R.string.edit_account);
		}

		// Gives both password fields and their layouts the name field's typeface, so every input
		// renders in the same font whatever the password input type would use.
		mEditTextPass.setTypeface(mEditTextName.getTypeface());
		mEditTextPassConfirmation.setTypeface(mEditTextName.getTypeface());

		mInputPass.setTypeface(mEditTextName.getTypeface());
		mInputConfirmPass.setTypeface(mEditTextName.getTypeface());

		// One listener serves all four clickable views, and onClick tells them apart by view id.
		mBtEnter.setOnClickListener(this);
		mTxtSignupFacebook.setOnClickListener(this);
		mTxtSignupTwiter.setOnClickListener(this);
		mTxtSignupPhone.setOnClickListener(this);

		hideKeyboard();
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		// Respond to the action bar's Up/Home button
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void showProgress(BaseView.ProgressType progressType) {
		onLoadingStart();
	}

	public void hideProgress() {
		onLoadingFinish();
	}

	public void saveData() {
	}

	public void onSaveError(String errorMessage) {
		// An empty message falls back to the generic save error. errorMessage must be non-null,
		// since isEmpty is called on it.
		Toast.makeText(this, errorMessage.isEmpty() ? getString(R.string.message_error_save_usr) :
				errorMessage, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showCapturedImage(Uri photoUri, boolean fromCamera) {
		super.showCapturedImage(photoUri, fromCamera);
		// Decodes the picked image bounded to 360 by 360 before handing it to setProfilePicture.
		Bitmap bitmap = ImageUtils.getBitmapFromUri(this, photoUri, 360, 360);
		setProfilePicture(bitmap);
	}

	public void setupEditMode() {
		mEditTextName.setText(mUser.getName());
		mEditTextEmail.setText(mUser.getEmail());
		mEditTextEmail.setText(mUser.getEmail());
	}


	@Override
	public void onClick(View v) {

		// The connectivity check comes first, so while offline every click, including the form
		// submit, only shows the no-connection toast.
		if (!Utilities.isOnline(this)) {
			onConnectionFailed();
		} else {

			switch (v.getId()) {

				case R.id.signup_phone:
					// Starts the Digits phone flow with the platform light theme; its outcome
					// comes back through callBackVarificationEmail.
					Digits.authenticate(callBackVarificationEmail, android.R.style.Theme_Light, "", true);
					break;

				case R.id.button_enter:
					if (mIsEditMode) {
						updateUser();
					} else {
						saveUser();
					}

					break;

				case R.id.signup_facebook:

					// The callback manager is rebuilt on each Facebook click and kept in a field,
					// so onActivityResult can forward the Facebook login result to it.
					FacebookUtils facebookUtils = FacebookUtils.getInstance();
					callbackManager = facebookUtils.initFacebookUtils(this);
					facebookUtils.loginFacebook(this, new FacebookUtils.OnFaceBookLoginListener() {
						@Override
						public void onSucess(String... obj) {
							// The listener delivers its values by position: index 0 is the name, 1
							// the email and 2 the user id, the order loginFacebook takes them in.
							String name = obj[0];
							String email = obj[1];
							String id = obj[2];
							mPresenter.loginFacebook(name, email, id);
						}
					});

					break;

				case R.id.signup_twiter:
					getSesseion();
					break;


				default:
					break;
			}

		}

	}

	private void onLogout() {
		WsAuthorization.logout(this);
	}


	public void updateUser() {
		setValidFields();
		if (!mEditTextEmail.getText().toString().equals(mEditTextConfirmEmail.getText().toString())) {
			invalidEmailCombination();
		} else {
			mPresenter.updateUser(mEditTextName.getText().toString(), mEditTextEmail.getText().toString(),
					mEditTextPass.getText().toString(), mEditTextPassConfirmation.getText().toString());
		}
	}

	private void saveUser() {
		// Runs the same local email check as updateUser, then submits the form as a new account
		// with the literal login type email.
		setValidFields();
		if (!mEditTextEmail.getText().toString().equals(mEditTextConfirmEmail.getText().toString())) {
			invalidEmailCombination();
		} else {
			mPresenter.saveUser(mEditTextName.getText().toString(), mEditTextEmail.getText().toString(),
					mEditTextPass.getText().toString(), mEditTextPassConfirmation.getText().toString(), "email");
		}
	}

	private void openPicturePicker() {
		// Shows the image picker at once when storage permission is held. Otherwise the permission
		// result comes back through onStoragePermissionGranted, which opens the same dialog.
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

	public void onSaveSuccess(User user) {

		// The message depends on the mode chosen in onCreate, not on which presenter call
		// succeeded.
		String message = mIsEditMode ? getString(R.string.message_success_update_usr) :
				getString(R.string.message_success_save_usr);

		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		// The returned user is saved before the activity finishes with RESULT_OK for its caller.
		user.save(this);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void invalidName() {
		mInputName.setError(getString(R.string.invalid_name));
		mInputName.setErrorEnabled(true);
	}

	@Override
	public void invalidEmail() {
		mInputEmail.setError(getString(R.string.invalid_email));
		mInputEmail.setErrorEnabled(true);
	}

	@Override
	public void invalidPhone() {
	}

	@Override
	public void invalidPass() {
		mInputPass.setError(getString(R.string.invalid_pass));
		mInputPass.setErrorEnabled(true);
	}

	@Override
	public void invalidPassConfirmation() {
		mInputConfirmPass.setError(getString(R.string.invalid_pass));
		mInputConfirmPass.setErrorEnabled(true);

	}

	@Override
	public void invalidPassCombination() {
		// A mismatch marks both password layouts with the same message.
		mInputPass.setError(getString(R.string.message_invalid_pass_combination));
		mInputConfirmPass.setError(getString(R.string.message_invalid_pass_combination));
		mInputPass.setErrorEnabled(true);
		mInputConfirmPass.setErrorEnabled(true);
	}

	public void invalidEmailCombination() {
		mInputEmail.setError(getString(R.string.message_invalid_email_combination));
		mInputConfirmEmail.setError(getString(R.string.message_invalid_email_combination));
		mInputEmail.setErrorEnabled(true);
		mInputConfirmEmail.setErrorEnabled(true);
	}

	@Override
	public void invalidProvince() {
	}

	@Override
	public void invalidForm() {
	}

	@Override
	public void onAuthError() {
	}

	public void setProfilePicture(Bitmap image) {
	}

	@Override
	public void onListProvinceLoaded(ListProvince listProvince) {
	}

	public void setValidFields() {
		// mInputName stands in for all five layouts, which the injector binds and resets together.
		// When it is null, no error state is touched.
		if (mInputName != null) {
			mInputName.setErrorEnabled(false);
			mInputEmail.setErrorEnabled(false);
			mInputConfirmEmail.setErrorEnabled(false);
			mInputPass.setErrorEnabled(false);
			mInputConfirmPass.setErrorEnabled(false);
		}
	}

	public void onConnectionFailed() {
		Toast.makeText(this, R.string.message_no_connection, Toast.LENGTH_LONG).show();
	}

	@Override
	public void veryShortPass() {
		// Besides the toast, both password layouts show the short-password message.
		toast(R.string.message_very_short_pass);
		mInputPass.setError(getString(R.string.message_very_short_pass));
		mInputConfirmPass.setError(getString(R.string.message_very_short_pass));
		mInputPass.setErrorEnabled(true);
		mInputConfirmPass.setErrorEnabled(true);
	}

	private void getSesseion() {

		// Twitter login runs in two steps: this sign-in, then requestTwitterEmail with the
		// resulting session. A failed sign-in only shows a toast.
		TwitterCore.getInstance().logIn(this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {

			@Override
			public void success(Result<TwitterSession> result) {
				SignupActivity.this.requestTwitterEmail(result.data);
			}

			@Override
			public void failure(TwitterException e) {
				toast(getString(R.string.error_login_twitter));
			}
		});
	}

	private void requestTwitterEmail(final TwitterSession session) {

		// Loading is shown for the whole email and profile lookup; within this method, only the
		// email failure branch hides it again.
		onLoadingStart();

		final TwitterAuthClient twitterAuthClient = new TwitterAuthClient();
		twitterAuthClient.requestEmail(session, new com.twitter.sdk.android.core.Callback<String>() {

			@Override
			public void success(final Result<String> resultEmail) {

				// Once the email arrives, the user's profile is fetched only to store a photo URL.
				// The login proceeds in both the success and the failure branch.
				new MyTwitterApiClient(session).getUsersService().show(session.getUserId(), null, true, new
						com.twitter.sdk.android.core.Callback<com.twitter.sdk.android.core.models.User>() {

							@Override
							public void success(Result<com.twitter.sdk.android.core.models.User> result) {

								// Removes every "_normal" substring from the HTTPS image URL, so
								// .../abc_normal.jpg becomes .../abc.jpg. The URL is committed to
								// preferences before the login call.
								String url = (result.data.profileImageUrlHttps).replace("_normal", "");
								mPrefManager.getString("key_usr_photo").put(url).commit();
								mPresenter.loginTwitter(session.getUserName(), resultEmail.data, String.valueOf(session.getUserId
										()), false);

							}

							@Override
							public void failure(TwitterException exception) {

								// On profile failure the login still goes ahead with the email
								// already obtained, but no photo URL is stored.
								if (resultEmail != null && session != null) {
									mPresenter.loginTwitter(session.getUserName(), resultEmail.data, String.valueOf
											(session.getUserId()), false);
								}
							}
						});
			}

			@Override
			public void failure(TwitterException e) {
				e.printStackTrace();
				onLoadingFinish();
				toast(getString(R.string.error_login_twitter));

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Facebook request codes are checked first and go to callbackManager. The Twitter auth
		// request code is handed to a fresh TwitterLoginButton. Any other code is left to the
		// superclass call above.
		if (FacebookSdk.isFacebookRequestCode(requestCode)) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == TwitterCore.getInstance().getAuthConfig().getRequestCode()) {
			new TwitterLoginButton(this).onActivityResult(requestCode, resultCode, data);
		}
	}
}
