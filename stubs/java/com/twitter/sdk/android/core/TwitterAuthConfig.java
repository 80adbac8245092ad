// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterAuthConfig (not the real library).
package com.twitter.sdk.android.core;

/**
 * Sign-in settings. Only the request code of the sign-in screen is kept.
 */
public class TwitterAuthConfig {

    private static final int REQUEST_CODE = 140;

    public int getRequestCode() {
        return REQUEST_CODE;
    }
}
