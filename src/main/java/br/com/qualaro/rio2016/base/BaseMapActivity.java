package br.com.qualaro.rio2016.base;

import android.location.Location;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.location.utils.LocationGPS;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Screen with a map (the fragment with id map) that follows the device's location. initData asks
 * for the location; the fix arrives in showLocation, and taps on the map in onMapClick.
 */
public abstract class BaseMapActivity extends BaseActivity implements GoogleMap.OnMapClickListener, LocationGPS.LocationResult {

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
        setMapLocation(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //override
    }

    //endregion

    //region Map

    public void setSubtitle(String subtitle) {
        getSupportActionBar().setSubtitle(subtitle);
    }

    /**
     * Needs the layout set: takes the map of the fragment with id map.
     */
    public void setUpMapIfNeeded() {
        if (mMap == null) {
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            mMap.setOnMapClickListener(this);
        }
    }

    public void setMapLocation(LatLng latLng) {
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
    }

    public Marker addMapMarker(LatLng position, int iconResId) {
        return mMap.addMarker(new MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.fromResource(iconResId)));
    }

    //endregion

}
