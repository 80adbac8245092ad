// Stand-in for Google Play services' com.google.android.gms.ads.AdRequest (not the real library).
package com.google.android.gms.ads;

/**
 * The error codes an ad load reports.
 */
public final class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }
}
