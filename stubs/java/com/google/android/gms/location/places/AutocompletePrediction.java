// Stand-in for Google Play services' com.google.android.gms.location.places.AutocompletePrediction (not the real library).
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/**
 * One suggested place. Its description reads "primary, secondary", split at the first comma; the
 * texts carry no highlight.
 */
public class AutocompletePrediction {

    private final String mPlaceId;
    private final String mDescription;

    AutocompletePrediction(String placeId, String description) {
        mPlaceId = placeId;
        mDescription = description;
    }

    public String getPlaceId() {
        return mPlaceId;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return mDescription;
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        int comma = mDescription.indexOf(',');
        return comma < 0 ? mDescription : mDescription.substring(0, comma);
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        int comma = mDescription.indexOf(',');
        return comma < 0 ? "" : mDescription.substring(comma + 1).trim();
    }
}
