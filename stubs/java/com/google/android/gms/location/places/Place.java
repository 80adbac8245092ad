// Stand-in for Google Play services' com.google.android.gms.location.places.Place (not the real library).
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * The library's Place is an interface, not a class.
 */
public class Place {

    private final String mId;
    private final String mName;
    private final LatLng mLatLng;

    Place(String id, String name, LatLng latLng) {
        mId = id;
        mName = name;
        mLatLng = latLng;
    }

    public String getId() {
        return mId;
    }

    public CharSequence getName() {
        return mName;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }
}
