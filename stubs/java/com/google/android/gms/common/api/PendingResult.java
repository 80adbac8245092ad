// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult (not the real library).
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/**
 * A result still on its way. setResultCallback delivers it on the main thread; await blocks the
 * calling thread (never the main one) until it is there.
 */
public abstract class PendingResult<R> {

    public abstract void setResultCallback(ResultCallback<R> callback);

    public abstract R await();

    public abstract R await(long time, TimeUnit unit);
}
