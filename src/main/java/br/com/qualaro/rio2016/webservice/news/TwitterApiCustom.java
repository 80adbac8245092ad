package br.com.qualaro.rio2016.webservice.news;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Adds Twitter's lists/statuses, the tweets of a sponsor's list (count, include_rts, list_id and
 * slug go in the map).
 */
public class TwitterApiCustom extends TwitterApiClient {

    public TwitterApiCustom(Session session) {
        super(session);
    }

    public CustomService getCustomService() {
        return getService(CustomService.class);
    }

    public interface CustomService {
        @GET("/1.1/lists/statuses.json")
        void show(@QueryMap Map<String, String> options, Callback<List<Tweet>> cb);
    }
}
