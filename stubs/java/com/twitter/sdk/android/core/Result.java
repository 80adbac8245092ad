// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Result (not the real library).
package com.twitter.sdk.android.core;

import okhttp3.Response;

/**
 * A successful call's parsed data and the HTTP response it came from (may be null).
 */
public class Result<T> {

    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
