// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetui.TimelineResult (not the real library).
package com.twitter.sdk.android.tweetui;

import java.util.List;

/**
 * One page of a timeline.
 */
public class TimelineResult<T> {

    public final List<T> items;

    public TimelineResult(List<T> items) {
        this.items = items;
    }
}
