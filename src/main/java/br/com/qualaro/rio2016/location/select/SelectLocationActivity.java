/*
 * Lets the user pick a point on a map and returns it to the calling activity. The point can come
 * from tapping the map, from choosing a Places autocomplete suggestion, or from a location passed
 * to showLocation. A single marker holds the chosen point. A tap or a shown location also
 * reverse-geocodes that point into the text field, while a suggestion pick fetches place details
 * and then moves the map and the marker. The select button puts latitude, longitude and the
 * field's text into the result intent and finishes, but only once a marker exists.
 */
package br.com.qualaro.rio2016.location.select;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseMapActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.location.utils.PlaceAutocompleteAdapter;
import br.com.qualaro.rio2016.util.LocationUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

public class SelectLocationActivity extends BaseMapActivity
        implements SelectLocationView, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    public static final int REQUEST_CODE_LOCATION = 911;
    /**
     * Result extra keys; latitude and longitude are stored as strings, so callers must parse them
     * back to doubles.
     */
    public static final String EXTRA_ADDRESS = "extra_address";
    public static final String EXTRA_LAT = "extra_lat";
    public static final String EXTRA_LNG = "extra_lng";
    public static final String TAG = "SelectLocationActivity";
    /**
     * Rectangle given by its south-west and north-east corners, passed to the autocomplete adapter
     * as its bounds.
     */
    private static final LatLngBounds BOUNDS_GREATER_SAO_PAULO = new LatLngBounds(
            new LatLng(-25.144475, -52.437326), new LatLng(-19.984302, -44.369250));
    @InjectView(R.id.edittext_input_location)
    AutoCompleteTextView mEditTextLocName;
    @InjectView(R.id.button_select_location)
    Button mButtonSelectLocation;
    /**
     * Null until the first point is chosen; onSelectLocation ignores the button while it is null.
     */
    Marker mMarker;
    protected GoogleApiClient mGoogleApiClient;
    private PlaceAutocompleteAdapter mAdapter;


    /**
     * Turns the chosen suggestion into a place-details request by id; the answer arrives later in
     * mUpdatePlaceDetailsCallback, and updateTextSearch is not called on this path.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final AutocompletePrediction item = mAdapter.getItem(position);
            final String placeId = item.getPlaceId();
            final CharSequence primaryText = item.getPrimaryText(null);

            Log.i(TAG, "Autocomplete item selected: " + primaryText);

            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);

            Log.i(TAG, "Called getPlaceById to get Place details for " + placeId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        // Injection has to run before initUI, which dereferences the injected fields.
        ButterKnife.inject(this);

        initUI();
        initData();
    }

    public void initUI() {
        super.initUI();
        setSubtitle(getString(R.string.subtitle_select_location));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);

        setUpMapIfNeeded();
        // enableAutoManage ties connecting and disconnecting the client to this activity's
        // lifecycle and reports failures to onConnectionFailed(ConnectionResult).
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0 /* clientId */, this)
                .addApi(Places.GEO_DATA_API)
                .build();
        mEditTextLocName.setOnItemClickListener(mAutocompleteClickListener);
        mButtonSelectLocation.setOnClickListener(this);

        // Built after the client because the adapter is given it.
        mAdapter = new PlaceAutocompleteAdapter(this, mGoogleApiClient, BOUNDS_GREATER_SAO_PAULO, null);
        mEditTextLocName.setAdapter(mAdapter);

    }

    public void initData() {
        super.initData();
    }

    public void onSelectLocation(View view) {
        if (mMarker != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_LAT, String.valueOf(mMarker.getPosition().latitude));
            intent.putExtra(EXTRA_LNG, String.valueOf(mMarker.getPosition().longitude));
            // The address is whatever text the field holds at this moment, typed or
            // reverse-geocoded, so it can differ from the marker's position.
            intent.putExtra(EXTRA_ADDRESS, mEditTextLocName.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void showLocation(Location location) {
        super.showLocation(location);
        // The field is filled before the marker is placed or moved.
        updateTextSearch(location.getLatitude(), location.getLongitude());
        updateMarker(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void showProgress(BaseView.ProgressType type) {
        onLoadingStart();
    }

    @Override
    public void hideProgress() {
        onLoadingFinish();
    }

    @Override
    public void onConnectionFailed() {

    }

    @Override
    public void onAuthError() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int id = item.getItemId();

        // The up arrow closes the screen without calling setResult, so the caller gets Android's
        // default canceled result.
        if (id == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed: ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());

        // Shows the same error code that is logged.
        Toast.makeText(this, "Could not connect to Google API Client: Error " + connectionResult.getErrorCode(),
                Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);
        updateMarker(latLng);
        updateTextSearch(latLng.latitude, latLng.longitude);
        setMapLocation(latLng);
    }

    /**
     * Creates the marker on the first call and only moves it afterwards, so this method keeps at
     * most one marker on the map.
     */
    public void updateMarker(LatLng latLng) {
        if (mMarker == null) {
            mMarker = addMapMarker(latLng, R.drawable.ic_maps_place);
        } else {
            mMarker.setPosition(latLng);
        }
    }

    /**
     * Reverse-geocodes the point into the field. The adapter is detached first so this
     * programmatic setText does not trigger filtering and a suggestion list. It is reattached 200
     * ms later by a Handler message that carries the field.
     */
    public void updateTextSearch(double lat, double lng) {
        String locName = LocationUtils.getAddressFromCoordinate(this, lat, lng);
        mEditTextLocName.setAdapter(null);
        mEditTextLocName.requestFocus();
        mEditTextLocName.setText(locName);
        // The no-argument Handler binds to the calling thread's looper, so this method must run on
        // a looper thread such as the main thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                AutoCompleteTextView v = (AutoCompleteTextView) msg.obj;
                v.setAdapter(mAdapter);
            }
        };
        Message msg = handler.obtainMessage();
        msg.obj = mEditTextLocName;
        handler.sendMessageDelayed(msg, 200);
    }

    @Override
    public void onClick(View v) {
        // Only the select button is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.button_select_location:
                onSelectLocation(v);
                break;
        }

    }

    /**
     * Callback for results from a Places Geo Data API query that moves the map and the marker
     * to the first place result.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully
                Log.e(TAG, "Place query did not complete. Error: " + places.getStatus().toString());
                // The buffer is released on both the failure and the success path.
                places.release();
                return;
            }
            // Get the Place object from the buffer.
            final Place place = places.get(0);

            Log.i(TAG, "Place details received: " + place.getName());

            // Unlike a map tap, this path leaves the text field as it is.
            setMapLocation(place.getLatLng());
            updateMarker(place.getLatLng());

            places.release();
        }
    };
}
