/*
 * Checks favourites in Robolectric: a signed-in user taps a list row's star or the details
 * screen's favourite button. After each tap the test reads the server's favourites for that user
 * (saved) and the app's own Favorite list (local), and expects the record to appear in both and
 * then disappear from both. Rows are found by walking the whole window and laying out every
 * RecyclerView at a large fixed size so its rows are bound. toggle waits for the selected state to
 * flip, so the checks after it run once the answer has been applied. The record saved from the
 * row's star then serves as the expected values for the details path, and the last test checks the
 * login gate without signing in.
 */
package br.com.qualaro.rio2016.listEvent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.filterArrangement.FilterActivity;
import br.com.qualaro.rio2016.loginFavorite.ActivityLoginFavorite;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Marking and unmarking the guide's events, places and Rio sports as favourites, from the
 * star of their list row and from their details screen, and the login gate for a user who is not
 * logged in.
 */
public class FavoriteEventTest extends AppTest {

    /**
     * Runs the list screen through setup (create, start, resume, visible) with the category extra,
     * but does not idle the main looper, so callers wait for their row before touching it.
     */
    private static Activity openCategory(GuideCategory category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListEventActivity.class).putExtra("category", category);
        return Robolectric.buildActivity(ListEventActivity.class, intent).setup().get();
    }

    /** The row showing this title in any list of the screen, once laid out; null while there is none. */
    private static View row(Activity screen, String title) {
        return find(screen.getWindow().getDecorView(), title);
    }

    /**
     * Depth-first search for a row whose txtTitleEvent equals title. Every RecyclerView on the way
     * is measured and laid out at 1080 by 20000 pixels before its children are read, so even a
     * long list has its rows bound as children. Returns null when nothing matches, which the tests
     * read as "not loaded yet" or "filtered out".
     */
    private static View find(View view, String title) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 20000);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                TextView text = (TextView) child.findViewById(R.id.txtTitleEvent);
                // A child counts only when its direct parent is a RecyclerView, so the match is
                // the whole row and not a nested view that holds the title. contentEquals compares
                // the CharSequence directly, so styled text matches too.
                if (view instanceof RecyclerView && text != null && title.contentEquals(text.getText())) return child;
                View found = find(child, title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Needs the row to exist: row returns null otherwise and the findViewById call would throw,
     * which is why tests wait for the row first.
     */
    private static View star(Activity screen, String title) {
        return row(screen, title).findViewById(R.id.imageButtonFavorite);
    }

    /** Taps a star or button and waits until the server's answer flips it. */
    private static void toggle(Supplier<View> view) {
        // The view is fetched again on every use because the list may rebind after the click and
        // put a different star view in the row; a fixed reference could go on showing the old
        // state.
        boolean before = view.get().isSelected();
        view.get().performClick();
        // Waits for any flip, not for a given state, so the same helper serves both marking and
        // unmarking.
        waitFor(() -> view.get().isSelected() != before);
    }

    /**
     * Linear search of the server's stored favourites for this user, matching favorite_id as a
     * string; null means the server holds no such favourite.
     */
    private static JsonObject saved(int userId, String favoriteId) {
        for (JsonObject favorite : sServer.favorites(userId)) {
            if (favoriteId.equals(favorite.get("favorite_id").getAsString())) return favorite;
        }
        return null;
    }

    /**
     * Same search over the app's local Favorite list; null means the local copy was removed.
     */
    private static Favorite local(String favoriteId) {
        for (Favorite favorite : Favorite.getList()) {
            if (favoriteId.equals(favorite.getFavoriteId())) return favorite;
        }
        return null;
    }

    /**
     * Opens the details of a row and taps its favourite button twice: it saves what the row's star
     * saved (rowSaved) and removes it again, and the open list follows through EventBus.
     */
    private static void markAndUnmarkFromDetails(Activity list, String title, int userId, JsonObject rowSaved) throws Exception {
        // The id the row's star saved, used to find the same favourite after the details screen
        // saves it.
        String favoriteId = rowSaved.get("favorite_id").getAsString();
        row(list, title).performClick();
        // The row click starts the details screen on its own time, so wait until the list has
        // recorded a started intent before taking it.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Builds whichever activity class the intent names, so one helper covers event, place and
        // sport details.
        Activity details = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        View button = details.findViewById(R.id.fab_btFavorite);

        toggle(() -> button);
        JsonObject saved = saved(userId, favoriteId);
        // Only these descriptive fields are compared. The server id of a new save can differ from
        // the earlier one, so ids are checked against the local record instead.
        for (String key : new String[]{"category_id", "title", "image_url", "district"}) {
            assertEquals(key, rowSaved.get(key), saved.get(key));
        }
        assertEquals(saved.get("id").getAsLong(), (long) local(favoriteId).getId());
        // The list's star turns on although the tap happened on the details screen; the details
        // screen is never closed, so the list must update while both are open.
        assertTrue(star(list, title).isSelected());

        toggle(() -> button);
        assertNull(saved(userId, favoriteId));
        assertNull(local(favoriteId));
        assertFalse(star(list, title).isSelected());
    }

    @Test
    public void eventIsMarkedAndUnmarkedFromItsRowAndItsDetails() throws Exception {
        // User id 2 is the id the saved(2, ...) lookups below query.
        signIn(2, "Bruno Lima", "bruno@exemplo.com.br");
        Activity list = openCategory(GuideCategory.MUSIC);
        waitFor(() -> row(list, "Games Samba") != null);
        assertFalse(star(list, "Games Samba").isSelected());

        // For an event, favorite_id is the event id (2201 here), and image_url is the server base
        // plus images/events/ and that id with a .png suffix.
        toggle(() -> star(list, "Games Samba"));
        JsonObject saved = saved(2, "2201");
        assertEquals(String.valueOf(GuideCategory.MUSIC.id), saved.get("category_id").getAsString());
        assertEquals("Games Samba", saved.get("title").getAsString());
        assertEquals(sServer.url() + "images/events/2201.png", saved.get("image_url").getAsString());
        assertEquals(saved.get("id").getAsLong(), (long) local("2201").getId());

        // The second tap unmarks, and both the server record and the local record must then be
        // gone.
        toggle(() -> star(list, "Games Samba"));
        assertNull(saved(2, "2201"));
        assertNull(local("2201"));

        // Passes the record from the first mark, so the details path must save exactly what the
        // star saved.
        markAndUnmarkFromDetails(list, "Games Samba", 2, saved);
    }

    @Test
    public void placeIsMarkedWithItsNeighbourhoodThumbAndJson() throws Exception {
        signIn(3, "Carla Dias", "carla@exemplo.com.br");
        Activity list = openCategory(GuideCategory.GASTRONOMY);
        waitFor(() -> row(list, "Bar do Zeca") != null);

        toggle(() -> star(list, "Bar do Zeca"));
        // For a place, the favourite also stores the neighbourhood in district and the place's own
        // data as a JSON string in reference_json, with Portuguese keys such as nome and endereco.
        JsonObject saved = saved(3, "3001");
        assertEquals(String.valueOf(GuideCategory.GASTRONOMY.id), saved.get("category_id").getAsString());
        assertEquals("Botafogo", saved.get("district").getAsString());
        assertEquals(sServer.url() + "images/places/3001.png", saved.get("image_url").getAsString());
        JsonObject place = new JsonParser().parse(saved.get("reference_json").getAsString()).getAsJsonObject();
        assertEquals("Bar do Zeca", place.get("nome").getAsString());
        assertEquals("Rua Voluntários da Pátria, 100", place.get("endereco").getAsString());
        assertEquals(saved.get("id").getAsLong(), (long) local("3001").getId());

        toggle(() -> star(list, "Bar do Zeca"));
        assertNull(saved(3, "3001"));
        assertNull(local("3001"));

        markAndUnmarkFromDetails(list, "Bar do Zeca", 3, saved);
    }

    @Test
    public void rioSportIsMarkedUnderCategoryZeroWithItsPortugueseName() throws Exception {
        signIn(4, "Diego Alves", "diego@exemplo.com.br");
        Activity list = openCategory(GuideCategory.SPORTS);
        waitFor(() -> row(list, "Surfing") != null);

        toggle(() -> star(list, "Surfing"));
        // A Rio sport is saved with category_id "0" and not the SPORTS category's id. Its title is
        // the Portuguese name even though the row shows the English one, and its image is the id
        // plus a _thumb_default.png suffix; the English name survives only inside reference_json.
        JsonObject saved = saved(4, "7");
        assertEquals("0", saved.get("category_id").getAsString());
        assertEquals("Surfe", saved.get("title").getAsString());
        assertEquals(sServer.url() + "images/riosports/7_thumb_default.png", saved.get("image_url").getAsString());
        JsonObject sport = new JsonParser().parse(saved.get("reference_json").getAsString()).getAsJsonObject();
        assertEquals("Surfing", sport.get("eng_name").getAsString());

        toggle(() -> star(list, "Surfing"));
        assertNull(saved(4, "7"));

        markAndUnmarkFromDetails(list, "Surfing", 4, saved);
    }

    @Test
    public void aFavouriteSportWithoutTopImageShowsItsMenuStarOnUntilUnmarked() {
        signIn(5, "Eva Rocha", "eva@exemplo.com.br");
        Activity list = openCategory(GuideCategory.SPORTS);
        waitFor(() -> row(list, "Footvolley") != null);
        // Marks Footvolley (favorite id 8) from the list before opening its details, so the
        // details screen starts already marked.
        toggle(() -> star(list, "Footvolley"));

        row(list, "Footvolley").performClick();
        // The intent is taken at once, without waiting for it as the details helper does.
        Activity details = Robolectric.buildActivity(DetailSportCariocaActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Runs what the details screen posted on start, including the toolbar menu setup, before
        // the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) details.findViewById(R.id.toolbar)).getMenu();
        // Reads which drawable resource the menu icon was made from: the on icon while the sport
        // is a favourite.
        assertEquals(R.drawable.ic_menu_favorite_on, shadowOf(menu.findItem(R.id.menu_favorite).getIcon()).getCreatedFromResId());

        // Fires the menu item as a tap would. The icon is checked only after the server record is
        // gone, so it must switch to the off drawable once the answer arrives.
        menu.performIdentifierAction(R.id.menu_favorite, 0);
        waitFor(() -> saved(5, "8") == null);
        assertEquals(R.drawable.ic_menu_favorite_off, shadowOf(menu.findItem(R.id.menu_favorite).getIcon()).getCreatedFromResId());
    }

    /** The answers to a star arrive after the neighbourhood filter has left the place out. */
    @Test
    public void aPlaceFilteredOutBeforeItsStarIsAnsweredIsMarkedAndUnmarked() {
        signIn(5, "Eva Rocha", "eva@exemplo.com.br");
        Activity list = openCategory(GuideCategory.GASTRONOMY);
        waitFor(() -> row(list, "Cantina Copacabana") != null);

        // Clicks without toggle, so the test does not wait for the server's answer before the row
        // leaves the list.
        star(list, "Cantina Copacabana").performClick();
        filterBotafogoAndTijuca(list);
        // The local record still appears although its row is no longer shown, so the answer must
        // not depend on the row still being bound.
        waitFor(() -> local("3002") != null);
        assertEquals("Copacabana", saved(5, "3002").get("district").getAsString());
        assertNull(row(list, "Cantina Copacabana"));

        // Taps the filter's "all" entry by its name text and goes back, which brings the place
        // back into the list.
        FilterActivity all = openFilter(list);
        all.findViewById(R.id.relativeLayoutCheckBox).findViewById(R.id.txtNameArrangent).performClick();
        all.onBackPressed();
        waitFor(() -> row(list, "Cantina Copacabana") != null);
        // The returning row shows its star on, taken from the saved favourite and not from a row
        // that was on screen at the time of the tap.
        assertTrue(star(list, "Cantina Copacabana").isSelected());

        star(list, "Cantina Copacabana").performClick();
        filterBotafogoAndTijuca(list);
        // The removal also completes while the row is filtered out, and both server and local
        // records go.
        waitFor(() -> local("3002") == null);
        assertNull(saved(5, "3002"));
    }

    /** Opens the neighbourhood filter of the list's places without running the main looper. */
    private static FilterActivity openFilter(Activity list) {
        // Tapping the filter text records a start intent for FilterActivity, which is built from
        // it. Stopping at resume, without setup's visible step, keeps the main looper from
        // running.
        list.findViewById(R.id.txtFilter).performClick();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, shadowOf(list).getNextStartedActivity()).create().start().resume().get();
        View rows = filter.findViewById(R.id.recyclerview);
        // Lays out the filter's list at 1080 by 2000 so its neighbourhood rows exist as children
        // and can be tapped by index.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        return filter;
    }

    /** Leaves Copacabana out, as GuideFilterTest's taps do. */
    private static void filterBotafogoAndTijuca(Activity list) {
        FilterActivity filter = openFilter(list);
        ViewGroup rows = (ViewGroup) filter.findViewById(R.id.recyclerview);
        // Taps the first and third neighbourhood rows; their order comes from the filter screen,
        // and this pair is the one that leaves Copacabana out.
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        filter.onBackPressed();
    }

    @Test
    public void starsOfAUserWhoIsNotLoggedInOpenTheLoginGate() {
        // No sign-in here, so the app must treat the user as logged out.
        Activity list = openCategory(GuideCategory.MUSIC);
        waitFor(() -> row(list, "Games Samba") != null);

        star(list, "Games Samba").performClick();
        // The login screen is requested on the click itself, without waiting, and the star stays
        // off.
        assertEquals(ActivityLoginFavorite.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertFalse(star(list, "Games Samba").isSelected());

        row(list, "Games Samba").performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity details = Robolectric.buildActivity(DetailEventActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // A music event's description keeps the layout's default heading; only cinema and theatre say "Sinopse".
        waitFor(() -> details.findViewById(R.id.layoutResume).getVisibility() == View.VISIBLE);
        assertEquals("Descrição", text(details, R.id.summary_title));
        // The details screen's button sends to the same login screen and stays unselected.
        details.findViewById(R.id.fab_btFavorite).performClick();
        assertEquals(ActivityLoginFavorite.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertFalse(details.findViewById(R.id.fab_btFavorite).isSelected());

        // No request path at all contains /favorites, so the gate stops both taps before any
        // favourites call is made.
        for (String request : sServer.requests()) {
            assertFalse(request, request.contains("/favorites"));
        }
    }
}
