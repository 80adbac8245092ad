// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetui.TweetTimelineListAdapter (not the real library).
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a timeline's tweets: it asks the timeline for its first page and shows each
 * tweet in a {@link CompactTweetView}.
 */
public class TweetTimelineListAdapter extends BaseAdapter {

    protected final Context context;
    private final List<Tweet> mTweets = new ArrayList<>();

    public TweetTimelineListAdapter(Context context, Timeline<Tweet> timeline) {
        this.context = context;
        // Fetches only the first page and never asks for more, unlike Twitter Kit's adapter, which
        // loads further pages as the list scrolls; a failed fetch leaves the list empty.
        timeline.next(null, new Callback<TimelineResult<Tweet>>() {
            @Override
            public void success(Result<TimelineResult<Tweet>> result) {
                mTweets.addAll(result.data.items);
                notifyDataSetChanged();
            }

            @Override
            public void failure(TwitterException exception) {
            }
        });
    }

    @Override
    public int getCount() {
        return mTweets.size();
    }

    @Override
    public Tweet getItem(int position) {
        return mTweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tweet tweet = getItem(position);
        if (convertView == null) {
            return new CompactTweetView(context, tweet);
        }
        ((BaseTweetView) convertView).setTweet(tweet);
        return convertView;
    }
}
