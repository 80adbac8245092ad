/*
 * Fetches one device location from the fused location provider and hands it to the latest caller's
 * listener. callConnection builds and connects a fresh client. onConnected then delivers the last
 * known location at once, or requests periodic updates when none is cached, and the first update
 * delivers and stops them. Each delivery writes latitude and longitude as strings to PrefManager
 * before notifying the listener. The shared instance from getInstance keeps the client, context
 * and listener between calls.
 */
package br.com.qualaro.rio2016.location.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import br.com.qualaro.rio2016.preferences.PrefManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationGPS implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {


    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static LocationGPS instance = null;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    /**
     * Replaced on every callConnection; deliveryLocation checks it for null before calling it.
     */
    LocationResult mListener;

    /**
     * Bound to the looper of the thread that constructs this object; it schedules the retries in
     * requestUpdate.
     */
    Handler mHandler = new Handler();
    private Context context;

    public LocationGPS() {
    }

    public static LocationGPS getInstance() {

        if (instance == null) {
            instance = new LocationGPS();
        }

        return instance;

    }


    /**
     * Replaces the context, listener and client on every call, so only the latest caller is
     * notified; a connected previous client stops its updates and disconnects first. The location
     * arrives asynchronously after connect.
     */
    public synchronized void callConnection(Context context, LocationResult listener) {

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            stopLocationUpdate();
            mGoogleApiClient.disconnect();
        }

        this.context = context;

        mListener = listener;

        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        mGoogleApiClient.connect();

    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("GPS", "onConnected ");
        // getLastLocation can return null when no fix is cached, which is why the else branch
        // falls back to requesting updates.
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (location != null) {
            deliveryLocation(location);
            stopLocationUpdate();
        } else {
            startLocationUpdate();
        }


    }

    private void deliveryLocation(Location location) {
        Log.d("GPS", "   deliveryLocation lat  " + location.getLatitude());
        Log.d("GPS", "   deliveryLocation lgn  " + location.getLongitude());
        // Each coordinate is committed separately, before the listener is told.
        PrefManager.getDefault(context).getString(PrefManager.KEY_LAT).put(String.valueOf(location.getLatitude())).commit();
        PrefManager.getDefault(context).getString(PrefManager.KEY_LNG).put(String.valueOf(location.getLongitude())).commit();

        if (mListener != null)
            mListener.gotLocation(location);

    }

    public interface LocationResult {
        void gotLocation(Location location);
    }

    private void initiLocationRequest() {

        mLocationRequest = new LocationRequest();
        // Asks for updates every 20 s, accepts them as often as every 10 s, and uses balanced
        // power accuracy.
        mLocationRequest.setInterval(20 * 1000);
        mLocationRequest.setFastestInterval(10 * 1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

    }


    public void startLocationUpdate() {
        initiLocationRequest();
        requestUpdate();
    }


    public void requestUpdate() {
        // Until the client is connected, this reposts itself every 500 ms with no retry limit.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        else {

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestUpdate();
                }
            }, 500);
        }
    }

    public void stopLocationUpdate() {
        // Uses whatever client is current, so it must be called before callConnection replaces the
        // client.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }


    public void disconnectGPS() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // These writes repeat the ones in deliveryLocation, so each coordinate is committed twice
        // per update.
        PrefManager.getDefault(context).getString(PrefManager.KEY_LAT).put(String.valueOf(location.getLatitude())).commit();
        PrefManager.getDefault(context).getString(PrefManager.KEY_LNG).put(String.valueOf(location.getLongitude())).commit();

        deliveryLocation(location);

        // Stopping after the first update makes each connection deliver a single location.
        stopLocationUpdate();
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }


}
