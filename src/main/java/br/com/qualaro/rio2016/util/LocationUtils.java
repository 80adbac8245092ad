/*
 * Turns map points into a distance or a readable address, using the platform's Location and
 * Geocoder.
 */
package br.com.qualaro.rio2016.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

    // Distance in metres along the ellipsoid.
    public static double getDistanceBetween2Points(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        // distanceBetween writes the distance into results[0], so a one-element array is all it
        // needs.
        return results[0];
    }

    /**
     * The first address the Geocoder finds for the point, its lines joined by ", ". "" when there
     * is none or the Geocoder cannot be reached.
     */
    public static String getAddressFromCoordinate(Context context, double lat, double lng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Asks for at most one result, since only the first is used; the lookup can involve a
            // network request.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            StringBuilder sb = new StringBuilder();
            // getMaxAddressLineIndex is -1 for an address with no lines, so the loop is skipped
            // and the result is empty. Two lines such as "Rua A, 10" and "Rio de Janeiro" give
            // "Rua A, 10, Rio de Janeiro".
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(address.getAddressLine(i));
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
