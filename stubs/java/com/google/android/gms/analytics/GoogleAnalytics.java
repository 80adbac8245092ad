// Stand-in for Google Play services' com.google.android.gms.analytics.GoogleAnalytics (not the real library).
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Hands out trackers. Nothing is sent anywhere.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
