// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetui.Timeline (not the real library).
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;

/**
 * A source of items, fetched a page at a time.
 */
public interface Timeline<T> {

    void next(Long maxId, Callback<TimelineResult<T>> cb);

    void previous(Long sinceId, Callback<TimelineResult<T>> cb);
}
