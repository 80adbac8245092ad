/*
 * Runs a Facebook login, then a Graph API request for the user's own profile, and passes name,
 * email and id to a listener. initFacebookUtils must run first, because it initializes the SDK if
 * needed and creates the CallbackManager on which loginFacebook registers its callback. A
 * successful login leads to requestProfile, which calls the listener asynchronously. A cancel, a
 * login error or a failed profile request is only logged, so in those cases the listener is not
 * called.
 */
package br.com.qualaro.rio2016.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Logs in with Facebook and hands the profile (name, email, Facebook id) to the listener. The
 * activity forwards its onActivityResult to the CallbackManager returned by initFacebookUtils.
 */
public class FacebookUtils {

    private static final String TAG = "FacebookUtils";

    /**
     * Created by the first getInstance call and then shared by every later caller, together with
     * its mCallbackManager.
     */
    private static FacebookUtils mInstance;

    private CallbackManager mCallbackManager;

    public interface OnFaceBookLoginListener {
        // values[0] = name, values[1] = email, values[2] = Facebook id
        void onSucess(String... values);
    }

    public static FacebookUtils getInstance() {
        if (mInstance == null) {
            mInstance = new FacebookUtils();
        }
        return mInstance;
    }

    public CallbackManager initFacebookUtils(Context context) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context.getApplicationContext());
        }
        // Each call creates a new manager, which replaces the one that loginFacebook registers
        // with. The activity must therefore forward its results to the manager returned last.
        mCallbackManager = CallbackManager.Factory.create();
        return mCallbackManager;
    }

    public void loginFacebook(Activity activity, final OnFaceBookLoginListener listener) {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                requestProfile(loginResult.getAccessToken(), listener);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "login failed", error);
            }
        });
        // Asks only for public_profile and email; the profile request below reads only id, name
        // and email.
        loginManager.logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    private void requestProfile(AccessToken accessToken, final OnFaceBookLoginListener listener) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object == null) {
                            Log.e(TAG, "profile request failed: " + response.getError());
                            return;
                        }
                        // optString returns an empty string for a missing key, for example email
                        // when that permission was refused, so no value passed is null.
                        listener.onSucess(object.optString("name"), object.optString("email"),
                                object.optString("id"));
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
