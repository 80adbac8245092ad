/*
 * Opens ListEventActivity for a category and checks what each list asks for and shows. A pt-rBR
 * device asks the partner feed for cinema and the events by_kind API for night; other languages
 * ask by_kind; the sports category asks rio_sports. Further tests cover the rows shown, search
 * filtering, the empty view, pull-to-refresh after a failed load, offline behaviour and
 * recreation. A page is the view of the attached fragment of a given class, and its rows are read
 * from its RecyclerView's laid-out children by their txtTitleEvent text. page and row are
 * package-visible for GuideDetailsTest.
 */
package br.com.qualaro.rio2016.listEvent;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.enums.GuideCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lists of a guide category, against the stand-in server. */
public class ListEventTest extends AppTest {

    /**
     * Request line prefix; each test appends the category's value, such as cinema or noite.
     */
    private static final String PARTNER_EVENTS = "GET /RioShowAplicativo/parceiros/listarEventos?token=YOUR_PARTNER_TOKEN&categoria=";

    @Test
    @Config(qualifiers = "pt-rBR")
    public void portugueseDeviceTakesThePartnerFeedForItsFourCategoriesOnly() {
        ListEventActivity cine = open(GuideCategory.CINE);
        View events = page(cine, FragmentListEvent.class);
        waitFor(() -> !rows(events).isEmpty());
        assertEquals(Arrays.asList("Corrida na Areia", "Mar Aberto", "O Salto Final"), rows(events));
        assertTrue(requests().contains(PARTNER_EVENTS + "cinema"));
        ImageView doll = (ImageView) row(events, "O Salto Final").findViewById(R.id.imageViewDoll);
        assertEquals(View.VISIBLE, doll.getVisibility());
        assertEquals(R.drawable.ic_doll4, shadowOf(doll.getDrawable()).getCreatedFromResId());
        // three events and the closing banner row (no ad fills, so it stays hidden)
        assertEquals(4, ((RecyclerView) events.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        ListEventActivity night = open(GuideCategory.NIGHT);
        View nightEvents = page(night, FragmentListEvent.class);
        waitFor(() -> !rows(nightEvents).isEmpty());
        assertEquals(Collections.singletonList("Festa da Medalha"), rows(nightEvents));
        // In Portuguese the night category still goes to the by_kind API and never to the partner
        // feed.
        assertTrue(requests().contains("GET /api/v1/events/by_kind/noite?page=all"));
        assertFalse(requests().contains(PARTNER_EVENTS + "noite"));
    }

    @Test
    public void otherLanguagesTakeTheEventsByKind() {
        ListEventActivity cine = open(GuideCategory.CINE);
        View events = page(cine, FragmentListEvent.class);
        waitFor(() -> !rows(events).isEmpty());

        assertEquals(Arrays.asList("Open Sea", "Running on Sand", "The Final Leap"), rows(events));
        assertTrue(requests().contains("GET /api/v1/events/by_kind/cinema?page=all"));
        assertFalse(requests().contains(PARTNER_EVENTS + "cinema"));
        assertEquals("Cinema", cine.getSupportActionBar().getTitle());
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void placesOfACategoryShowWithTheirNeighbourhood() {
        ListEventActivity cine = open(GuideCategory.CINE);
        // Selecting tab 1 brings up the cinema category's places list.
        selectTab(cine, 1);
        View places = page(cine, FragmentListEventPlace.class);
        waitFor(() -> !rows(places).isEmpty());

        assertEquals(Arrays.asList("Cine Botafogo", "Cine Leblon"), rows(places));
        assertEquals("Leblon", ((TextView) row(places, "Cine Leblon").findViewById(R.id.txtPlaceEvent)).getText().toString());
        assertTrue(requests().contains(
                "GET /RioShowAplicativo/parceiros/listarEstabelecimentos?token=YOUR_PARTNER_TOKEN&categoria=cinema"));
        assertEquals("Todos os bairros", text(places, R.id.txtQtdNeighborhood));
    }

    @Test
    public void rioSportsShowInASingleTab() {
        ListEventActivity sports = open(GuideCategory.SPORTS);
        View list = page(sports, FragmentSportCariocas.class);
        waitFor(() -> !rows(list).isEmpty());

        assertEquals(Arrays.asList("Cycling", "Footvolley", "Surfing"), rows(list));
        assertTrue(requests().contains("GET /api/v1/rio_sports?page=all"));
        // The sports category hides the tab strip.
        assertEquals(View.GONE, sports.findViewById(R.id.tabs).getVisibility());
    }

    @Test
    public void searchNarrowsTheListAndNoMatchShowsTheEmptyView() {
        ListEventActivity cine = open(GuideCategory.CINE);
        View events = page(cine, FragmentListEvent.class);
        waitFor(() -> !rows(events).isEmpty());

        Toolbar toolbar = (Toolbar) cine.findViewById(R.id.toolbar);
        MenuItem search = toolbar.getMenu().findItem(R.id.search);
        // The search view exists only once its menu item is expanded, and setQuery without
        // submitting filters as the text changes.
        MenuItemCompat.expandActionView(search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);

        searchView.setQuery("leap", false);
        waitFor(() -> rows(events).size() == 1);
        assertEquals(Collections.singletonList("The Final Leap"), rows(events));

        searchView.setQuery("maracana", false);
        waitFor(() -> rows(events).isEmpty());
        // With no matches the list shows its empty view with the generic "Nenhum resultado" title.
        assertEquals(View.VISIBLE, events.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("Nenhum resultado", text(events, R.id.text1));

        MenuItemCompat.collapseActionView(search);
        // Collapsing the search restores all three rows and hides the empty view again.
        waitFor(() -> rows(events).size() == 3);
        assertEquals(View.GONE, events.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void pullToRefreshFetchesTheThreeListsAgain() {
        // The failure is queued before the screen opens, so the first load fails and its toast
        // shows the body the server sent.
        sServer.failNext("/api/v1/events/by_kind/cinema", 500, "Guia fora do ar.");
        ListEventActivity cine = open(GuideCategory.CINE);
        View events = page(cine, FragmentListEvent.class);
        waitFor(() -> "Guia fora do ar.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(events).isEmpty());
        pull(events);
        waitFor(() -> rows(events).size() == 3);

        // With an empty error body the toast falls back to "Não foi possível carregar a lista.",
        // the text the wait expects.
        sServer.failNext("/api/v1/establishments/by_kind/cinema", 500, "");
        selectTab(cine, 1);
        View places = page(cine, FragmentListEventPlace.class);
        waitFor(() -> "Não foi possível carregar a lista.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(places).isEmpty());
        pull(places);
        waitFor(() -> rows(places).size() == 2);

        // A 503 also surfaces the server's text, and one pull loads the sports list again.
        sServer.failNext("/api/v1/rio_sports", 503, "Esportes indisponíveis.");
        ListEventActivity sports = open(GuideCategory.SPORTS);
        View sportList = page(sports, FragmentSportCariocas.class);
        waitFor(() -> "Esportes indisponíveis.".equals(ShadowToast.getTextOfLatestToast()));
        pull(sportList);
        waitFor(() -> rows(sportList).size() == 3);
    }

    @Test
    public void anEmptyAnswerOrNoConnectionShowsTheEmptyView() {
        // In this category the places list loads first; the events request is awaited only after
        // tab 1 is selected.
        ListEventActivity rides = open(GuideCategory.RIDES);
        View places = page(rides, FragmentListEventPlace.class);
        waitFor(() -> !rows(places).isEmpty());
        selectTab(rides, 1);
        View events = page(rides, FragmentListEvent.class);
        waitFor(() -> requests().contains("GET /api/v1/events/by_kind/passeio?page=all")
                && events.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        // An empty events answer shows the same "Nenhum resultado" empty view as a search with no
        // match.
        assertEquals("Nenhum resultado", text(events, R.id.text1));

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reports no connection to the app.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The request count before and after the three offline screens must match, so none of them
        // sends a request.
        int asked = requests().size();
        assertOffline(GuideCategory.CINE, FragmentListEvent.class, "Nenhum evento encontrado");
        assertOffline(GuideCategory.GASTRONOMY, FragmentListEventPlace.class, "Nenhum local encontrado");
        assertOffline(GuideCategory.SPORTS, FragmentSportCariocas.class, "Nenhum esporte encontrado");
        assertEquals(asked, requests().size());
    }

    @Test
    public void listsLoadAgainWhenTheScreenIsRecreated() {
        // Each list must load again after recreation, not only on the first creation.
        ActivityController<ListEventActivity> cine = recreated(GuideCategory.CINE);
        View events = page(cine.get(), FragmentListEvent.class);
        waitFor(() -> rows(events).size() == 3);
        selectTab(cine.get(), 1);
        View places = page(cine.get(), FragmentListEventPlace.class);
        waitFor(() -> rows(places).size() == 2);

        ActivityController<ListEventActivity> sports = recreated(GuideCategory.SPORTS);
        View list = page(sports.get(), FragmentSportCariocas.class);
        waitFor(() -> rows(list).size() == 3);
        // Ends both controllers' lifecycles once the checks are done.
        cine.pause().stop().destroy();
        sports.pause().stop().destroy();
    }

    @Test
    public void aPlaceWithoutNeighbourhoodShowsNoneInARowThatShowedAnother() {
        ListEventActivity rides = open(GuideCategory.RIDES);
        View places = page(rides, FragmentListEventPlace.class);
        waitFor(() -> rows(places).size() == 3);
        assertEquals("Jardim Botânico", ((TextView) row(places, "Jardim Botânico").findViewById(R.id.txtPlaceEvent)).getText().toString());

        MenuItem search = ((Toolbar) rides.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        MenuItemCompat.expandActionView(search);
        ((SearchView) MenuItemCompat.getActionView(search)).setQuery("pavilhao", false);
        // The search leaves a single row, bound into a view that showed a neighbourhood before, so
        // stale text would show up here.
        waitFor(() -> rows(places).size() == 1);
        assertEquals("", ((TextView) row(places, "Pavilhão das Artes").findViewById(R.id.txtPlaceEvent)).getText().toString());
    }

    // region helpers

    /** Opens the category's list and recreates it, as a rotation does. */
    private static ActivityController<ListEventActivity> recreated(GuideCategory category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListEventActivity.class).putExtra("category", category);
        // setup runs the screen to visible, and idling lets its first load start before recreate
        // replaces it.
        ActivityController<ListEventActivity> screen = Robolectric.buildActivity(ListEventActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.recreate();
    }

    /** With no network the list asks nothing, says so, and shows its empty view. */
    private void assertOffline(GuideCategory category, Class<? extends Fragment> tab, String emptyTitle) {
        // Clears earlier toasts so only one raised by this screen can satisfy the check.
        ShadowToast.reset();
        // The whole offline check needs no wait because no request is made; idling the looper is
        // enough.
        View offline = page(open(category), tab);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sem conexão com a internet.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(emptyTitle, text(offline, R.id.text1));
    }

    private ListEventActivity open(GuideCategory category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListEventActivity.class).putExtra("category", category);
        return start(ListEventActivity.class, intent);
    }

    private static void selectTab(ListEventActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the view of the first attached fragment of this class, whatever tab it sits in, and
     * fails the test when none is attached.
     */
    static View page(ListEventActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Drags the list down past the refresh distance, as a finger would. */
    private static void pull(View page) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) page.findViewById(R.id.swipe_container);
        // Every event carries the same timestamps.
        long time = SystemClock.uptimeMillis();
        // The drag runs down the middle of the layout.
        float x = layout.getWidth() / 2f;
        // Down at y 10, then 40 moves in 30-pixel steps up to 1200 and a release there, well past
        // the distance that triggers a refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 1200; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 1200, 0));
        // A drag that starts no refresh fails here.
        assertTrue(layout.isRefreshing());
        // The spinner's animation ends only when the screen is drawn, which Robolectric does not do:
        // end it here, as a drawn frame would.
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
            listener.setAccessible(true);
            ((Animation.AnimationListener) listener.get(layout)).onAnimationEnd(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The titles of the rows the list shows, top to bottom. */
    private static List<String> rows(View page) {
        // Only shown titles are collected, so a row whose title is hidden, such as the cinema
        // list's closing banner row, does not count: that list has four adapter items but three
        // titles.
        List<String> titles = new ArrayList<>();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.txtTitleEvent);
            if (title != null && title.isShown()) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }

    /**
     * Scans only the page RecyclerView's direct children and compares exact text. Unlike
     * FavoriteEventTest's row, it fails the test when the title is absent instead of returning
     * null.
     */
    static View row(View page, String title) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(R.id.txtTitleEvent);
            if (text != null && title.equals(((TextView) text).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    // endregion
}
