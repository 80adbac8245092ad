/*
 * Drives the places-near-me screen under Robolectric by setting the device's GPS position,
 * building ListPlaceActivity and waiting for the list and the map to settle. It then checks the
 * three requests, the order of the rows, their distances, icons and markers, searching, the
 * favourites-only switch and its saved preference, failing sources and map clicks. The helpers
 * share this flow: placeDevice feeds a location to the shadow LocationManager; waitForList waits
 * for the progress view to hide and for one marker per row; rows renders each attached row as
 * "name | address | distance". Since names and markerTitles both sort, comparing them checks that
 * rows and markers hold the same titles whatever their order.
 */
package br.com.qualaro.rio2016.bynear;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.favorite.ListFavoritesActivity;
import br.com.qualaro.rio2016.location.utils.LocationGPS;
import br.com.qualaro.rio2016.loginFavorite.ActivityLoginFavorite;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Places near me: the device's position, the three sources, the list and the map. */
@Config(qualifiers = "pt-rBR-w360dp-h2000dp")
public class ListPlaceActivityTest extends AppTest {

    /**
     * Each point is {latitude, longitude}, the order placeDevice reads them in.
     */
    private static final double[] BARRA = {-23.0, -43.365};
    private static final double[] DEODORO = {-22.86, -43.41};
    private static final double[] COPACABANA = {-22.97, -43.19};
    private static final double[] PAULISTA = {-23.561, -46.656};

    @Before
    public void setUp() {
        // Without this grant the activity would have no permission to read the simulated position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void nearMeListsThePlacesAroundTheDeviceAndMarksThemOnTheMap() throws Exception {
        placeDevice(BARRA);
        // Only requests logged from here on count, so calls from earlier setup do not reach the
        // list checked below.
        int before = sServer.requests().size();
        Activity home = launch();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_near, 0);
        ListPlaceActivity activity = Robolectric.buildActivity(ListPlaceActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitForList(activity);

        // The BARRA coordinates appear as written in the point, so the near query is
        // "latitude=-23.0&longitude=-43.365" plus the language.
        String near = "latitude=-23.0&longitude=-43.365&language=pt-br";
        List<String> calls = new ArrayList<>();
        for (String request : sServer.requests().subList(before, sServer.requests().size())) {
            // Keeps the three place and sponsor sources in arrival order and drops image and other
            // calls.
            if (request.contains("/places/") || request.contains("/sponsors/near")) calls.add(request);
        }
        assertEquals(Arrays.asList("GET /api/v1/places/near?" + near,
                "GET /api/v1/places/rio?lat=-23.0&lng=-43.365&fq=(cinema%20OR%20gastronomia%20OR%20musica%20OR%20teatroedanca)&start=0&rows=30",
                "GET /api/v1/sponsors/near?" + near), calls);

        // Rows are sorted by distance from BARRA, with the nearest place at 0 m first and the
        // Sambódromo at 19,8 km last.
        List<String> rows = rows(activity);
        assertEquals(Arrays.asList(
                "Cinema da Barra | Avenida das Américas, 4666 | 0 m",
                "Parque Olímpico da Barra | Barra | 4,0 km",
                "Estádio Olímpico Nilton Santos | Engenho de Dentro | 14,0 km",
                "Tempero da Tijuca | Rua Conde de Bonfim, 300 | 15,9 km",
                "Lagoa Rodrigo de Freitas | Lagoa | 16,0 km",
                "Complexo Esportivo de Deodoro | Deodoro | 16,1 km",
                "Quiosque Ipanema | Avenida Vieira Souto, 100 | 16,5 km",
                "Estádio do Maracanã | Maracanã | 16,9 km",
                "Agência Copacabana | Rua Barata Ribeiro, 500 | 18,5 km",
                "Arena de Vôlei de Praia | Copacabana | 19,0 km",
                "Bar do Zeca | Rua Voluntários da Pátria, 100 | 19,1 km",
                "Cine Botafogo | Praia de Botafogo, 316 | 19,7 km",
                "Sambódromo | Centro | 19,8 km"), rows);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Child 0 is the cinema, child 1 the Olympic park and child 3 the restaurant, so each
        // category's icon is checked on a known row.
        assertEquals(R.drawable.ic_cine, iconOf(list.getChildAt(0)));
        assertEquals(R.drawable.ic_home_sports, iconOf(list.getChildAt(1)));
        assertEquals(R.drawable.ic_gastronomy, iconOf(list.getChildAt(3)));

        assertEquals(names(rows), markerTitles(activity));
    }

    @Test
    public void noPlaceWithinReachShowsTheEmptyViewAndAFailingSourceLeavesTheOthers() {
        // A point far from every place in the data, so each source answers with nothing near.
        placeDevice(new double[]{-3.1, -60.0});
        ListPlaceActivity far = Robolectric.buildActivity(ListPlaceActivity.class).setup().get();
        // Waiting for the sponsors request ensures the search has started before the empty view is
        // checked.
        waitFor(() -> sServer.requests().stream().anyMatch(r -> r.startsWith("GET /api/v1/sponsors/near?latitude=-3.1")));
        waitFor(() -> far.mEmptyView.getVisibility() == View.VISIBLE);
        assertEquals("Nenhum lugar encontrado por perto", ((TextView) far.mEmptyView.findViewById(R.id.text1)).getText().toString());
        assertEquals(0, rows(far).size());
        assertEquals(0, far.getMap().getMarkers().size());

        // With the places/near source failing, the list for DEODORO still shows the two rows the
        // other sources return, and the empty view stays hidden.
        sServer.failNext("/api/v1/places/near", 500, "Erro no servidor");
        placeDevice(DEODORO);
        ListPlaceActivity deodoro = Robolectric.buildActivity(ListPlaceActivity.class).setup().get();
        waitForList(deodoro);
        assertEquals(Arrays.asList("Cinema da Barra", "Tempero da Tijuca"), names(rows(deodoro)));
        assertEquals(View.GONE, deodoro.mEmptyView.getVisibility());
    }

    @Test
    public void aNewPositionRefreshesTheMapWithOneMarkerPerPlace() {
        placeDevice(BARRA);
        ListPlaceActivity activity = Robolectric.buildActivity(ListPlaceActivity.class).setup().get();
        waitForList(activity);
        assertEquals(13, markerTitles(activity).size());

        placeDevice(DEODORO);
        // Calling callConnection again makes the activity pick up the new simulated position, much
        // as a fresh fix would.
        LocationGPS.getInstance().callConnection(activity, activity);
        waitFor(() -> rows(activity).size() == 6);
        // waitForMarkers also idles on after reaching 6, so the equality check below catches
        // markers left over from the 13 BARRA places.
        waitForMarkers(activity, 6);
        List<String> rows = rows(activity);
        // Distances are recomputed from the new position: the Deodoro complex, 16,1 km from BARRA,
        // is now 151 m away and first.
        assertEquals("Complexo Esportivo de Deodoro | Deodoro | 151 m", rows.get(0));
        assertEquals(names(rows), markerTitles(activity));

        placeDevice(BARRA);
        LocationGPS.getInstance().callConnection(activity, activity);
        waitFor(() -> rows(activity).size() == 13);
        waitForMarkers(activity, 13);
        assertEquals(names(rows(activity)), markerTitles(activity));
    }

    @Test
    public void searchNarrowsTheListByNameOrRegion() {
        placeDevice(BARRA);
        ListPlaceActivity activity = Robolectric.buildActivity(ListPlaceActivity.class).setup().get();
        waitForList(activity);

        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        MenuItemCompat.expandActionView(search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        // Matching ignores case and accents and covers the address line: "maracana" finds
        // "Maracanã" and "AMÉRICAS" finds the cinema on "Avenida das Américas".
        searchView.setQuery("maracana", false);
        assertEquals(Collections.singletonList("Estádio do Maracanã"), names(rows(activity)));
        searchView.setQuery("copacabana", false);
        assertEquals(Arrays.asList("Agência Copacabana", "Arena de Vôlei de Praia"), names(rows(activity)));
        searchView.setQuery("AMÉRICAS", false);
        assertEquals(Collections.singletonList("Cinema da Barra"), names(rows(activity)));

        // Collapsing the search restores all 13 rows.
        MenuItemCompat.collapseActionView(search);
        assertEquals(13, rows(activity).size());
    }

    @Test
    public void favouritesOnlyKeepsTheUsersFavouritePlacesAndIsRemembered() {
        signIn(1, "Ana Souza", "ana@exemplo.com.br");
        // Opening user 1's favourites screen stores their three favourites locally, which is where
        // the switch reads them from; the screen is destroyed before the places screen opens.
        ActivityController<ListFavoritesActivity> favorites = Robolectric.buildActivity(ListFavoritesActivity.class).setup();
        waitFor(() -> Favorite.getList().size() == 3);
        favorites.pause().stop().destroy();

        placeDevice(COPACABANA);
        ListPlaceActivity activity = Robolectric.buildActivity(ListPlaceActivity.class).setup().get();
        waitForList(activity);
        assertEquals(16, rows(activity).size());

        activity.mSwitchFavorites.performClick();
        // Of the 16 places around COPACABANA, only the bar is a favourite.
        assertEquals(Collections.singletonList("Bar do Zeca | Rua Voluntários da Pátria, 100 | 2,1 km"), rows(activity));
        // The switch's state is saved under key_filter_favorite.
        assertTrue(PrefManager.getDefault(activity).getBoolean("key_filter_favorite").getOr(false));

        // A new activity reads the saved preference, so it starts with the switch on and the
        // filter applied.
        ListPlaceActivity next = Robolectric.buildActivity(ListPlaceActivity.class).setup().get();
        assertTrue(next.mSwitchFavorites.isChecked());
        waitForList(next);
        assertEquals(Collections.singletonList("Bar do Zeca"), names(rows(next)));

        next.mSwitchFavorites.performClick();
        assertEquals(16, rows(next).size());
        // The default of true here means the assert passes only if false was actually stored.
        assertFalse(PrefManager.getDefault(activity).getBoolean("key_filter_favorite").getOr(true));
    }

    @Test
    public void favouritesOnlyWithoutALoginAsksForOneAndKeepsEveryPlace() {
        // No user is signed in in this test, so turning the switch on asks for a login.
        placeDevice(COPACABANA);
        ListPlaceActivity activity = Robolectric.buildActivity(ListPlaceActivity.class).setup().get();
        waitForList(activity);

        activity.mSwitchFavorites.performClick();
        // The switch is reset to off, the login screen is started, and the list and preference
        // stay unfiltered.
        assertFalse(activity.mSwitchFavorites.isChecked());
        assertEquals(ActivityLoginFavorite.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(16, rows(activity).size());
        assertFalse(PrefManager.getDefault(activity).getBoolean("key_filter_favorite").getOr(false));
    }

    @Test
    public void searchingWithFavouritesOnlyKeepsAFavouriteVenue() {
        // The favourite is only a local record with a title, so the filter matches venues by
        // title.
        favourVenue("Estádio do Maracanã");
        placeDevice(COPACABANA);
        ListPlaceActivity activity = Robolectric.buildActivity(ListPlaceActivity.class).setup().get();
        waitForList(activity);

        activity.mSwitchFavorites.performClick();
        search(activity, "maracana");
        assertEquals(Collections.singletonList("Estádio do Maracanã"), names(rows(activity)));
    }

    @Test
    public void theFavouritesSwitchAndSearchRefreshTheDistancesAndTheMap() {
        favourVenue("Estádio do Maracanã");
        // The preference starts true, so the screen opens filtered and the click below turns the
        // filter off.
        PrefManager.getDefault(RuntimeEnvironment.getApplication()).getBoolean("key_filter_favorite").put(true).commit();
        placeDevice(COPACABANA);
        ListPlaceActivity activity = Robolectric.buildActivity(ListPlaceActivity.class).setup().get();
        waitForList(activity);

        activity.mSwitchFavorites.performClick();
        waitForMarkers(activity, 16);
        // After the switch the full list is back with distances from COPACABANA, nearest first at
        // 302 m.
        assertEquals("Agência Copacabana | Rua Barata Ribeiro, 500 | 302 m", rows(activity).get(0));
        assertEquals(names(rows(activity)), markerTitles(activity));

        search(activity, "copacabana");
        waitForMarkers(activity, 2);
        assertEquals(Arrays.asList("Agência Copacabana", "Arena de Vôlei de Praia"), markerTitles(activity));
    }

    @Test
    public void sponsorPacksWithoutDataOrIconKeepTheListAndItsIcons() {
        // Around PAULISTA only sponsor data answers; the test name says some of its packs have no
        // data or no icon, and the four rows must still show.
        placeDevice(PAULISTA);
        ListPlaceActivity activity = Robolectric.buildActivity(ListPlaceActivity.class).setup().get();
        waitForList(activity);
        assertEquals(Arrays.asList("Agência Paulista", "Arena Corinthians", "Corretora Pinheiros", "Loja Morumbi"),
                names(rows(activity)));

        ImageView first = (ImageView) ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(0)
                .findViewById(R.id.icon);
        // Each poll idles the main looper 200 ms so the first row's icon can load before the
        // search rebinds the list.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return first.getDrawable() != null;
        });
        search(activity, "corretora");
        assertEquals(Collections.singletonList("Corretora Pinheiros"), names(rows(activity)));
        // The sponsor row shown after the search falls back to the generic place pin resource.
        assertEquals(R.drawable.ic_maps_place, iconOf(((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(0)));
    }

    @Test
    public void aPinThatFailsToLoadLeavesEveryPlaceMarked() {
        // A failing pin image must not cost its place a marker: rows and marker titles still
        // match.
        sServer.failNext("/images/sponsors/banco_pin", 500, "Erro no servidor");
        placeDevice(BARRA);
        ListPlaceActivity activity = Robolectric.buildActivity(ListPlaceActivity.class).setup().get();
        waitForList(activity);
        assertEquals(names(rows(activity)), markerTitles(activity));
    }

    @Test
    public void aRowCentresTheMapAndAnInfoWindowOpensTheMapsApp() {
        placeDevice(BARRA);
        ListPlaceActivity activity = Robolectric.buildActivity(ListPlaceActivity.class).setup().get();
        waitForList(activity);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Child 1 is the Olympic park, the second row in distance order; its click centres the
        // camera on it at zoom 15.
        list.getChildAt(1).findViewById(R.id.item_layout).performClick();
        assertEquals(new LatLng(-22.977, -43.395), activity.getMap().getCameraPosition().target);
        assertEquals(15f, activity.getMap().getCameraPosition().zoom, 0);

        // Keeps the last marker titled Sambódromo; its info-window click starts ACTION_VIEW with a
        // geo URI that queries the marker's coordinates.
        Marker sambodromo = null;
        for (Marker marker : activity.getMap().getMarkers()) {
            if (marker.getTitle().equals("Sambódromo")) sambodromo = marker;
        }
        activity.getMap().performInfoWindowClick(sambodromo);
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("geo:0,0?q=-22.911,-43.197", maps.getData().toString());
    }

    /** The device's position, as its location provider reports it. */
    private static void placeDevice(double[] point) {
        // The fix is simulated on the shadow LocationManager of the application, the one the
        // activity asks for its position.
        Context app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
        // A current timestamp makes the fix recent rather than dated at the epoch.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** A favourite of the signed-in user, as the favourites screen stores it. */
    private static void favourVenue(String title) {
        // Signs in user 2 and saves the favourite locally only; no server call is made.
        signIn(2, "Bruno Lima", "bruno@exemplo.com.br");
        Favorite venue = new Favorite();
        venue.setTitle(title);
        SugarRecord.save(venue);
    }

    /** Types the query into the toolbar's search. */
    private static void search(ListPlaceActivity activity, String query) {
        // The search field is the toolbar's action view; it must be expanded before a query can be
        // set, and passing false sets the query without submitting it.
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        MenuItemCompat.expandActionView(search);
        ((SearchView) MenuItemCompat.getActionView(search)).setQuery(query, false);
    }

    /** Waits for the loaded list and for its markers on the map. */
    private static void waitForList(ListPlaceActivity activity) {
        // Both conditions are needed: the progress view can be gone before any row is bound.
        waitFor(() -> activity.mProgress.getVisibility() == View.GONE && !rows(activity).isEmpty());
        // The marker count is taken from the rows, so the list and the map must agree before a
        // test goes on.
        waitForMarkers(activity, rows(activity).size());
    }

    /** Waits until the map holds count markers, and a while longer for the markers still on their way. */
    private static void waitForMarkers(ListPlaceActivity activity, int count) {
        // After reaching count the main looper is idled for 500 ms of wall-clock time, so surplus
        // markers still pending show up and break the caller's equality checks.
        waitFor(() -> activity.getMap().getMarkers().size() == count);
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The rows of the sliding list, "name | region | distance". */
    private static List<String> rows(ListPlaceActivity activity) {
        // Idling 50 ms first lets pending adapter updates, such as a new search filter, reach the
        // RecyclerView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Reads only attached children, so rows that are not laid out would be missing.
            rows.add(text(row, R.id.name) + " | " + text(row, R.id.address) + " | " + text(row, R.id.distance));
        }
        return rows;
    }

    private static int iconOf(View row) {
        // Returns the resource id the Robolectric shadow records as the drawable's source, which
        // lets tests compare against R.drawable values.
        return shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> names(List<String> rows) {
        List<String> names = new ArrayList<>();
        for (String row : rows) {
            // Keeps the text before the first " | ": "Cinema da Barra | Avenida das Américas, 4666
            // | 0 m" gives "Cinema da Barra".
            names.add(row.substring(0, row.indexOf(" | ")));
        }
        // Sorting makes the result comparable with markerTitles, which sorts too.
        Collections.sort(names);
        return names;
    }

    private static List<String> markerTitles(ListPlaceActivity activity) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : activity.getMap().getMarkers()) {
            titles.add(marker.getTitle());
        }
        Collections.sort(titles);
        return titles;
    }
}
