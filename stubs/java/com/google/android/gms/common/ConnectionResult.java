// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (not the real library).
package com.google.android.gms.common;

/**
 * Why a client could not connect.
 */
public class ConnectionResult {

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
