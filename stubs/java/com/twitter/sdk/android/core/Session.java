// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Session (not the real library).
package com.twitter.sdk.android.core;

/**
 * A signed-in session, user or guest.
 */
public class Session {

    private final long mId;

    public Session(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }
}
