// Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptor (not the real library).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker's icon: a bitmap, or a drawable resource id.
 */
public final class BitmapDescriptor {

    private final Bitmap mBitmap;
    private final int mResourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
