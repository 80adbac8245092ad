// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterException (not the real library).
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }

    public TwitterException(String message, Throwable cause) {
        super(message, cause);
    }
}
