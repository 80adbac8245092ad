package br.com.qualaro.rio2016.base;

import android.location.Location;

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

    private static final float DEFAULT_ZOOM = 15;

    protected GoogleMap mMap;

    //region Hook Methods

    /**
     * Starts the location search.
     */
    @Override
    public void initData() {
        super.initData();
        requestLocation(this);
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
