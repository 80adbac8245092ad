// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetui.BaseTweetView (not the real library).
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

/**
 * A plain view of one tweet: its author's name above its text.
 */
public abstract class BaseTweetView extends LinearLayout {

    private final TextView mUserNameView;
    private final TextView mTextView;
    private Tweet mTweet;

    /**
     * Shows only the author's name and the text, while Twitter Kit's tweet views also show avatar,
     * handle, timestamp and media.
     */
    BaseTweetView(Context context, Tweet tweet) {
        super(context);
        setOrientation(VERTICAL);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        mUserNameView = new TextView(context);
        mUserNameView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(mUserNameView);

        mTextView = new TextView(context);
        addView(mTextView);

        setTweet(tweet);
    }

    public void setTweet(Tweet tweet) {
        mTweet = tweet;
        mUserNameView.setText(tweet.user != null ? tweet.user.name : null);
        mTextView.setText(tweet.text);
    }

    public Tweet getTweet() {
        return mTweet;
    }
}
