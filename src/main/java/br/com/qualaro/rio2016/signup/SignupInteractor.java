/*
 * Declares the sign-up, profile update, province list and social login operations. Each takes a
 * Context and an OnSignupFinishedListener and returns nothing, so outcomes reach the caller only
 * through that listener.
 */
package br.com.qualaro.rio2016.signup;

import android.content.Context;
import android.net.Uri;

public interface SignupInteractor {

	/**
	 * typeLogin names how the account was created; the form path passes the literal email.
	 */
	void saveUser(Context activity, String name, String email, String password, OnSignupFinishedListener
			mOnSignupFinishedListener, String typeLogin);

	/**
	 * Unlike saveUser, this takes the stored user's int id and a captured image Uri, but no login
	 * type.
	 */
	void updateUser(Context activity, String name, String email, String pass, int id,
					Uri capturedImageUri, OnSignupFinishedListener mOnSignupFinishedListener);

	void getListProvince(Context activity, OnSignupFinishedListener mOnSignupFinishedListener);

	void loginDigits(Context activity, String email, String userId, OnSignupFinishedListener
			mOnSignupFinishedListener);

	void loginFacebook(Context activity, String name, String email, String userId,
					   OnSignupFinishedListener mOnSignupFinishedListener);

	void loginTwitter(Context context, String name, String email, String userId, OnSignupFinishedListener
			mOnSignupFinishedListener);

}
