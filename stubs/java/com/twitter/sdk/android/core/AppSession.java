// Stand-in for Twitter Kit's com.twitter.sdk.android.core.AppSession (not the real library).
package com.twitter.sdk.android.core;

/**
 * A guest session: it names no user.
 */
public class AppSession extends Session {

    public AppSession() {
        super(0);
    }
}
