// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterSession (not the real library).
package com.twitter.sdk.android.core;

/**
 * A user's session: the account's id and screen name.
 */
public class TwitterSession extends Session {

    private final String mUserName;

    public TwitterSession(long userId, String userName) {
        super(userId);
        mUserName = userName;
    }

    public long getUserId() {
        return getId();
    }

    public String getUserName() {
        return mUserName;
    }
}
