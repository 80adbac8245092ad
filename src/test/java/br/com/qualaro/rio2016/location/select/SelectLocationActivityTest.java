/*
 * Drives the location picker under Robolectric the way a calling screen would. A helper starts it
 * for a result. The tests then either type a place and take a suggestion, or feed a device
 * position and a map tap. Each test ends by pressing select and checking the latitude, longitude
 * and address extras of the finishing result. The Geocoder shadow declared on the class answers
 * every getFromLocation call from one static list, which a test sets before the lookup that needs
 * it. A system property marks windows visible around each test so the suggestions popup can open.
 */
package br.com.qualaro.rio2016.location.select;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a location: its caller starts it for a result and reads the chosen point back. */
@Config(shadows = SelectLocationActivityTest.DeviceGeocoder.class)
public class SelectLocationActivityTest extends AppTest {

    /** Robolectric marks no window visible unless asked, and a hidden window shows no suggestions. */
    @Before
    public void showWindows() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @After
    public void resetWindows() {
        // The property is global to the JVM, so it is cleared after each test rather than left to
        // leak into other test classes that run in the same process.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    @Test
    public void aPlaceChosenFromTheSuggestionsIsReturnedToTheCaller() {
        SelectLocationActivity activity = startFromCaller();
        activity.findViewById(R.id.button_select_location).performClick();
        // Pressed before any point is chosen, select must leave the picker open.
        assertFalse(activity.isFinishing());

        // The suggestions list opens only for a focused field whose window has focus, so focus is
        // requested here and the window gets focus in startFromCaller.
        activity.mEditTextLocName.requestFocus();
        activity.mEditTextLocName.setText("maraca");
        waitFor(() -> activity.mEditTextLocName.isPopupShowing());
        // Selecting row 0 and then performing completion acts as a tap on the first suggestion,
        // after which the picker shows one marker and centres the camera on that place.
        activity.mEditTextLocName.setListSelection(0);
        activity.mEditTextLocName.performCompletion();
        waitFor(() -> map(activity).getMarkers().size() == 1);
        assertEquals(new LatLng(-22.9121, -43.2302), map(activity).getCameraPosition().target);

        activity.findViewById(R.id.button_select_location).performClick();
        assertResult(activity, "-22.9121", "-43.2302", "Estádio do Maracanã, Rio de Janeiro - RJ, Brasil");
        // The chosen point comes from a place-details request for the suggestion's id, and sServer
        // must list that request.
        assertTrue(sServer.requests().contains("GET /maps/api/place/details/json?placeid=rio-maracana"));
    }

    @Test
    public void theDevicePositionAndThenAMapTapPlaceTheOneMarker() {
        // The permission is granted before the screen starts, so it can read the simulated fix
        // below as the device position while it sets up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-22.97);
        location.setLongitude(-43.19);
        location.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Set before the picker starts, so the reverse lookup for the device position returns this
        // line, which the picker writes into the name field.
        geocoderAnswers("Avenida Atlântica, 1702 - Copacabana");

        SelectLocationActivity activity = startFromCaller();
        waitFor(() -> map(activity).getMarkers().size() == 1);
        assertEquals(new LatLng(-22.97, -43.19), map(activity).getMarkers().get(0).getPosition());
        assertEquals("Avenida Atlântica, 1702 - Copacabana", activity.mEditTextLocName.getText().toString());

        // Replaced before the tap, so the tap's lookup gets the new line while the first one stays
        // untouched.
        geocoderAnswers("Rua Jardim Botânico, 1008 - Jardim Botânico");
        map(activity).performMapClick(new LatLng(-22.967, -43.224));
        List<Marker> markers = map(activity).getMarkers();
        // The tap moves the single marker instead of adding a second one, and the camera follows
        // it.
        assertEquals(1, markers.size());
        assertEquals(new LatLng(-22.967, -43.224), markers.get(0).getPosition());
        assertEquals(new LatLng(-22.967, -43.224), map(activity).getCameraPosition().target);

        activity.findViewById(R.id.button_select_location).performClick();
        assertResult(activity, "-22.967", "-43.224", "Rua Jardim Botânico, 1008 - Jardim Botânico");
    }

    /** A screen of the app's kind starts the picker for a result, as a caller would. */
    private static SelectLocationActivity startFromCaller() {
        // The caller's shadow records startActivityForResult instead of launching anything, so the
        // recorded intent and request code are checked and then used to build the picker.
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        caller.startActivityForResult(new Intent(caller, SelectLocationActivity.class),
                SelectLocationActivity.REQUEST_CODE_LOCATION);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(SelectLocationActivity.REQUEST_CODE_LOCATION, started.requestCode);
        // windowFocusChanged(true) gives the picker's window the focus its suggestions popup
        // needs.
        return Robolectric.buildActivity(SelectLocationActivity.class, started.intent).setup().windowFocusChanged(true).get();
    }

    private static GoogleMap map(SelectLocationActivity activity) {
        // The map is read straight from the fragment in the R.id.map slot, so markers and camera
        // can be inspected without a map-ready callback.
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** The address the device's geocoder gives for any point. */
    private static void geocoderAnswers(String line) {
        Address address = new Address(new Locale("pt", "BR"));
        address.setAddressLine(0, line);
        // The list is static and is read by every Geocoder the screen creates, so the last value
        // set answers all later lookups in the class.
        DeviceGeocoder.sAddresses = Collections.singletonList(address);
    }

    /** The device's geocoder: Robolectric's answers only through the instance a test holds, the screen makes its own. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {

        /**
         * Empty until a test calls geocoderAnswers, so until then a lookup returns no address.
         */
        static List<Address> sAddresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Capping the end index keeps subList in range: with one stored address, maxResults 5
            // gives [0, 1), and an empty list gives an empty result for any maxResults.
            return sAddresses.subList(0, Math.min(maxResults, sAddresses.size()));
        }
    }

    private static void assertResult(SelectLocationActivity activity, String lat, String lng, String address) {
        // The picker must have called finish with RESULT_OK. Latitude and longitude come back as
        // strings, so "-22.967" is compared as text, not as a double.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(lat, result.getStringExtra(SelectLocationActivity.EXTRA_LAT));
        assertEquals(lng, result.getStringExtra(SelectLocationActivity.EXTRA_LNG));
        assertEquals(address, result.getStringExtra(SelectLocationActivity.EXTRA_ADDRESS));
    }
}
