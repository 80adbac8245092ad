// Stand-in for Google Play services' com.google.android.gms.ads.AdListener (not the real library).
package com.google.android.gms.ads;

public abstract class AdListener {

    public AdListener() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
