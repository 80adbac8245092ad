// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetui.CompactTweetView (not the real library).
package com.twitter.sdk.android.tweetui;

import android.content.Context;

import com.twitter.sdk.android.core.models.Tweet;

public class CompactTweetView extends BaseTweetView {

    public CompactTweetView(Context context, Tweet tweet) {
        super(context, tweet);
    }
}
