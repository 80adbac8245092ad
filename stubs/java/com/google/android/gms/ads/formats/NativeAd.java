// Stand-in for Google Play services' com.google.android.gms.ads.formats.NativeAd (not the real library).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /**
     * An image asset of an ad.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
