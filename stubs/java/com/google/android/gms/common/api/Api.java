// Stand-in for Google Play services' com.google.android.gms.common.api.Api (not the real library).
package com.google.android.gms.common.api;

/**
 * Names a service a client asks for.
 */
public final class Api {

    private final String mName;

    public Api(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
