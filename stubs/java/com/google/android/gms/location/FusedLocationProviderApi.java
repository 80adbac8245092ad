// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi (not the real library).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Locations from the device's LocationManager: the last known fix of the GPS provider, then of the
 * network provider; updates from both, on the main looper.
 */
public class FusedLocationProviderApi {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Map<LocationListener, android.location.LocationListener> mListeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        for (String provider : PROVIDERS) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener deviceListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        mListeners.put(listener, deviceListener);

        LocationManager manager = locationManager(client);
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                // Only the request's interval is passed on, with a minimum distance of 0.
                // Priority, fastest interval and smallest displacement go unused, whereas the real
                // fused provider takes them into account.
                manager.requestLocationUpdates(provider, request.getInterval(), 0, deviceListener, Looper.getMainLooper());
            }
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener deviceListener = mListeners.remove(listener);
        if (deviceListener != null) {
            locationManager(client).removeUpdates(deviceListener);
        }
    }

    private LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
