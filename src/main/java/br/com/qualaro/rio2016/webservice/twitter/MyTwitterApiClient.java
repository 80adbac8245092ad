/*
 * Extends the Twitter SDK client with one extra service, which getService builds from the client
 * set up with the given session.
 */
package br.com.qualaro.rio2016.webservice.twitter;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Adds Twitter's users/show, which the logged-in account uses to read its own profile picture.
 */
public class MyTwitterApiClient extends TwitterApiClient {

    public MyTwitterApiClient(TwitterSession session) {
        super(session);
    }

    public UsersService getUsersService() {
        return getService(UsersService.class);
    }

    public interface UsersService {
        /**
         * Retrofit leaves out any query parameter whose value is null, so a caller can send
         * user_id or screen_name alone.
         */
        @GET("/1.1/users/show.json")
        void show(@Query("user_id") Long userId,
                  @Query("screen_name") String screenName,
                  @Query("include_entities") Boolean includeEntities,
                  Callback<User> cb);
    }
}
