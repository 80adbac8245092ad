// Stand-in for Twitter Kit's com.twitter.sdk.android.core.identity.TwitterAuthClient (not the real library).
package com.twitter.sdk.android.core.identity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks the server for the signed-in account's email address.
 */
public class TwitterAuthClient {

    public TwitterAuthClient() {
    }

    public void requestEmail(TwitterSession session, final Callback<String> callback) {
        // The account is named by a user_id query because the request is unsigned, whereas
        // Twitter's verify_credentials finds the user from the signed request.
        new EmailClient(session).service().verifyCredentials(session.getUserId(), true, new Callback<Credentials>() {
            @Override
            public void success(Result<Credentials> result) {
                if (result.data == null || result.data.email == null || result.data.email.isEmpty()) {
                    callback.failure(new TwitterException("The account has no email address"));
                } else {
                    callback.success(new Result<>(result.data.email, null));
                }
            }

            @Override
            public void failure(TwitterException exception) {
                callback.failure(exception);
            }
        });
    }

    private static class Credentials {
        String email;
    }

    private interface EmailService {
        @GET("/1.1/account/verify_credentials.json")
        void verifyCredentials(@Query("user_id") Long userId, @Query("include_email") Boolean includeEmail,
                Callback<Credentials> cb);
    }

    private static class EmailClient extends TwitterApiClient {

        EmailClient(TwitterSession session) {
            super(session);
        }

        EmailService service() {
            return getService(EmailService.class);
        }
    }
}
