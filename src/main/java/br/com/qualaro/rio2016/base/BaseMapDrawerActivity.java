package br.com.qualaro.rio2016.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.location.utils.LocationGPS;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Drawer screen with a map (the fragment with id map) that follows the device's location.
 * initData asks for the location; the fix arrives in gotLocation, which shows it on the map.
 */
public abstract class BaseMapDrawerActivity extends BaseDrawerActivity implements GoogleMap.OnMapClickListener,
        GoogleMap.OnInfoWindowClickListener, LocationGPS.LocationResult {

    private static final int REQUEST_LOCATION_PERMISSION = 84;

    private static final float DEFAULT_ZOOM = 15;

    protected GoogleMap mMap;

    //region Hook Methods

    /**
     * Starts the location search, after asking for the permission when it is not granted yet.
     */
    @Override
    public void initData() {
        super.initData();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationGPS.getInstance().callConnection(this, this);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocationGPS.getInstance().callConnection(this, this);
        }
    }

    @Override
    public void gotLocation(Location location) {
        showLocation(location);
    }

    /**
     * Centres the map on the location.
     */
    public void showLocation(Location location) {
        setMapLocation(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //override
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        //override
    }

    //endregion

    //region Map

    /**
     * Needs the layout set: takes the map of the fragment with id map.
     */
    public void setUpMapIfNeeded() {
        if (mMap == null) {
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            mMap.setOnMapClickListener(this);
            mMap.setOnInfoWindowClickListener(this);
        }
    }

    public GoogleMap getMap() {
        return mMap;
    }

    public void setMapLocation(double lat, double lng) {
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), DEFAULT_ZOOM));
    }

    //endregion

}
