// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterCore (not the real library).
package com.twitter.sdk.android.core;

import android.app.Activity;

import com.twitter.sdk.android.core.models.User;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Sign-in without Twitter's screens: logIn completes with the account whose user id is the
 * {@code rio2016.twitter.account} setting, as the server knows it; with the setting unset it fails.
 * Guest sign-in always succeeds.
 */
public class TwitterCore {

    private static final String ACCOUNT_PROPERTY = "rio2016.twitter.account";

    private static TwitterCore sInstance;

    private final TwitterAuthConfig mAuthConfig = new TwitterAuthConfig();

    public static synchronized TwitterCore getInstance() {
        if (sInstance == null) {
            sInstance = new TwitterCore();
        }
        return sInstance;
    }

    public TwitterAuthConfig getAuthConfig() {
        return mAuthConfig;
    }

    public void logIn(Activity activity, final Callback<TwitterSession> callback) {
        String account = System.getProperty(ACCOUNT_PROPERTY);
        if (account == null) {
            TwitterApiClient.postFailure(callback, new TwitterException("No Twitter account is set"));
            return;
        }
        new AccountClient().service().show(Long.valueOf(account), new Callback<User>() {
            @Override
            public void success(Result<User> result) {
                // The session holds only the id and screen name, with no auth token, unlike
                // Twitter Kit's TwitterSession, which holds the user's OAuth token.
                callback.success(new Result<>(new TwitterSession(result.data.id, result.data.screenName), null));
            }

            @Override
            public void failure(TwitterException exception) {
                callback.failure(exception);
            }
        });
    }

    public void logInGuest(Callback<AppSession> callback) {
        TwitterApiClient.postSuccess(callback, new Result<>(new AppSession(), null));
    }

    private interface AccountService {
        @GET("/1.1/users/show.json")
        void show(@Query("user_id") Long userId, Callback<User> cb);
    }

    private static class AccountClient extends TwitterApiClient {

        AccountClient() {
            super(null);
        }

        AccountService service() {
            return getService(AccountService.class);
        }
    }
}
