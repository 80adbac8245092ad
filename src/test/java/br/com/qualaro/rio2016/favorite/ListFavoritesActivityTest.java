/*
 * Exercises the favourites screen reached from Settings: loading a user's favourites, the
 * suggestions for a user with none, search, removing and adding, and opening each kind of
 * favourite. Rows are read from a RecyclerView measured and laid out by hand, giving
 * "title|district" for a favourite and "# " plus the header's title for the suggestions header.
 * The seed helper posts favourites straight to sServer so a test can start with a known set. Tests
 * assert on three places at once: the rows, sServer.favorites for what the server holds, and
 * Favorite.getList for the local store.
 */
package br.com.qualaro.rio2016.favorite;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.games.fans.FansActivity;
import br.com.qualaro.rio2016.listEvent.DetailEventActivity;
import br.com.qualaro.rio2016.listEvent.DetailEventPlaceActivity;
import br.com.qualaro.rio2016.listEvent.DetailSportCariocaActivity;
import br.com.qualaro.rio2016.setting.ActivitySetting;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.RioEventPlace;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsObject;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's favourites from Settings, the suggestions for a user with none, search,
 * removing, adding a suggestion, and opening each kind of favourite. Each test uses its own user
 * of the stand-in server: ana (1) reads her three favourites, diego (4) has none, eva (5) and
 * bruno (2) are changed by one test each, and carla (3) by three tests that each leave her none.
 */
public class ListFavoritesActivityTest extends AppTest {

    /** Settings, then a click on its "my favourites" entry: the screen it starts. */
    private static Intent fromSettings() {
        // Clicks the Settings entry and returns the Intent it queued, so the favourites screen can
        // be built with Settings' extras.
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        settings.findViewById(R.id.txtFavorite).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    /** The favourites screen from Settings, closed after the test. */
    private ListFavoritesActivity openFromSettings() {
        return start(ListFavoritesActivity.class, fromSettings());
    }

    private static RecyclerView laidOut(Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // Measuring and laying out at an exact 1080 x 20000 px binds every row as a child, since
        // only attached children can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The rows as a user reads them: "title|district", or "# header title" for the suggestions' header. */
    private static List<String> rows(Activity screen) {
        RecyclerView list = laidOut(screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.txtTitleEvent);
            // The suggestions header has no txtTitleEvent, so its txtTitle is read instead; a
            // favourite with no district yields "title|".
            rows.add(title == null ? "# " + ((TextView) row.findViewById(R.id.txtTitle)).getText()
                    : title.getText() + "|" + ((TextView) row.findViewById(R.id.txtPlaceEvent)).getText());
        }
        return rows;
    }

    private static View row(Activity screen, String title) {
        RecyclerView list = laidOut(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txtTitleEvent);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        // Missing titles fail with the current rows in the message.
        throw new AssertionError("no row " + title + " in " + rows(screen));
    }

    private static int icon(Activity screen, String title) {
        ImageView icon = (ImageView) row(screen, title).findViewById(R.id.imageViewIcon);
        // Returns the resource id the icon's drawable was created from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static void search(ListFavoritesActivity screen, String text) {
        // The search view must be expanded first; passing false sets the query without submitting
        // it.
        screen.mMenuItemSearch.expandActionView();
        screen.mSearchView.setQuery(text, false);
    }

    private static Intent open(Activity screen, String title) {
        row(screen, title).performClick();
        // The click may start the next screen after a server call, so the test waits until the
        // start is queued and then takes it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Gives a user a favourite through the server's own route, as another device of theirs would. */
    private static void seed(int userId, String favoriteId, String categoryId, String title, String district) throws Exception {
        JsonObject favorite = new JsonObject();
        favorite.addProperty("favorite_id", favoriteId);
        favorite.addProperty("category_id", categoryId);
        favorite.addProperty("title", title);
        favorite.addProperty("district", district);
        JsonObject body = new JsonObject();
        body.add("favorite", favorite);
        // The request goes to the server's own route, not through the app, and the body is
        // {"favorite": {...}}.
        HttpURLConnection connection = (HttpURLConnection) new URL(sServer.url() + "api/v1/users/" + userId + "/favorites").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Anything but 201 Created fails the test before the app is opened.
        assertEquals(201, connection.getResponseCode());
    }

    @Test
    public void myFavouritesComeFromTheServerWithDistrictImageAndCategoryIcon() {
        signIn(1, "Ana Souza", "ana@exemplo.com.br");
        ListFavoritesActivity screen = openFromSettings();

        waitFor(() -> rows(screen).size() == 3);
        // The modality favourite has an empty district, so its row ends in "|".
        assertEquals(Arrays.asList("100m livre masculino|", "Bar do Zeca|Botafogo", "O Salto Final|Botafogo"), rows(screen));
        assertEquals(GuideCategory.CINE.icon, icon(screen, "O Salto Final"));
        assertEquals(GuideCategory.GASTRONOMY.icon, icon(screen, "Bar do Zeca"));
        assertEquals(R.drawable.ic_menu_torch, icon(screen, "100m livre masculino"));
        assertTrue(row(screen, "Bar do Zeca").findViewById(R.id.imageButtonFavorite).isSelected());
        // Each favourite's image was requested by its kind and id.
        waitFor(() -> sServer.requests().containsAll(Arrays.asList("GET /images/events/2001.png",
                "GET /images/places/3001.png", "GET /images/modalities/6.png")));
        // Loading also stores the three favourites locally.
        assertEquals(3, Favorite.getList().size());
    }

    @Test
    public void aUserWithNoneSeesTheSuggestionsForTheLanguageAndOpensThemUnmarked() {
        signIn(4, "Diego Alves", "diego@exemplo.com.br");
        ListFavoritesActivity screen = openFromSettings();

        waitFor(() -> rows(screen).size() == 5);
        // User 4 has no favourites, so the screen asks for suggestions and the request carries the
        // language.
        assertTrue(sServer.requests().contains("GET /api/v1/favorites/suggested?lang=english"));
        assertEquals(Arrays.asList("# " + screen.getString(R.string.suggested_favorite_title), "Men's 100m|", "Men's Football|",
                "Pão de Açúcar|Urca", "Surfing|Ipanema"), rows(screen));
        // Suggestions are shown unmarked and open with their object unselected.
        assertFalse(row(screen, "Surfing").findViewById(R.id.imageButtonFavorite).isSelected());

        Intent sport = open(screen, "Surfing");
        assertEquals(DetailSportCariocaActivity.class.getName(), sport.getComponent().getClassName());
        RioSportsObject surf = (RioSportsObject) sport.getSerializableExtra("eventSport");
        assertEquals("Surfe", surf.getPtName());
        assertFalse(surf.isSelected());
    }

    @Test
    public void searchMatchesTitleOrDistrictWhateverTheCaseAndAccents() {
        signIn(1, "Ana Souza", "ana@exemplo.com.br");
        ListFavoritesActivity screen = openFromSettings();
        waitFor(() -> rows(screen).size() == 3);

        // Matching ignores case and accents: "bótafogo" finds the Botafogo district and "SALTO"
        // finds a title.
        search(screen, "bótafogo");
        assertEquals(Arrays.asList("Bar do Zeca|Botafogo", "O Salto Final|Botafogo"), rows(screen));
        search(screen, "SALTO");
        assertEquals(Arrays.asList("O Salto Final|Botafogo"), rows(screen));
        search(screen, "copacabana");
        assertTrue(rows(screen).isEmpty());

        // Collapsing the search brings back all three rows.
        screen.mMenuItemSearch.collapseActionView();
        assertEquals(3, rows(screen).size());
    }

    @Test
    public void removingAfterConfirmingDeletesOnBothSidesAndTheLastOneBringsSuggestions() throws Exception {
        // User 3 starts with two seeded favourites; the test name says the other tests on this
        // user leave none.
        seed(3, "2201", "3", "Samba dos Jogos", "");
        seed(3, "3302", "2", "Cine Leblon", "Leblon");
        signIn(3, "Carla Dias", "carla@exemplo.com.br");
        ListFavoritesActivity screen = openFromSettings();
        waitFor(() -> rows(screen).size() == 2);

        row(screen, "Cine Leblon").findViewById(R.id.imageButtonFavorite).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the dialog must leave the server's copy untouched.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, sServer.favorites(3).size());

        row(screen, "Cine Leblon").findViewById(R.id.imageButtonFavorite).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(screen).size() == 1);
        assertEquals(Arrays.asList("Samba dos Jogos|"), rows(screen));
        assertEquals(1, sServer.favorites(3).size());
        assertEquals(1, Favorite.getList().size());

        row(screen, "Samba dos Jogos").findViewById(R.id.imageButtonFavorite).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Removing the last favourite swaps the list for the suggestions: a header and four rows.
        waitFor(() -> rows(screen).size() == 5);
        assertEquals("# " + screen.getString(R.string.suggested_favorite_title), rows(screen).get(0));
        assertTrue(sServer.favorites(3).isEmpty());
        assertTrue(Favorite.getList().isEmpty());
    }

    @Test
    @Config(qualifiers = "en")
    public void anEnglishUserGetsEnglishSuggestionsAfterRemovingTheLastAndOnRefresh() throws Exception {
        seed(3, "3303", "2", "Cine Odeon", "Centro");
        signIn(3, "Carla Dias", "carla@exemplo.com.br");
        ListFavoritesActivity screen = openFromSettings();
        waitFor(() -> rows(screen).size() == 1);

        row(screen, "Cine Odeon").findViewById(R.id.imageButtonFavorite).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the last removal the suggestions load once; onRefresh loads them a second time.
        waitFor(() -> rows(screen).size() == 5);
        screen.onRefresh();
        waitFor(() -> requests().stream().filter(r -> r.startsWith("GET /api/v1/favorites/suggested")).count() == 2);
        // Neither load asked for the Portuguese suggestions under the en locale.
        assertFalse(requests().contains("GET /api/v1/favorites/suggested?lang=portuguese"));
    }

    @Test
    public void aClosedListNoLongerReloadsWhenAFavouriteChangesElsewhere() {
        signIn(3, "Carla Dias", "carla@exemplo.com.br");
        ActivityController<ListFavoritesActivity> list = Robolectric.buildActivity(ListFavoritesActivity.class, fromSettings()).setup();
        waitFor(() -> rows(list.get()).size() == 5);
        Intent surfing = open(list.get(), "Surfing");
        // The list is destroyed before the favourite changes, and the load count is taken after
        // that.
        list.pause().stop().destroy();
        int loads = count("GET /api/v1/users/3/favorites");

        // The sport is favourited and then unfavourited again on its own screen.
        View star = Robolectric.buildActivity(DetailSportCariocaActivity.class, surfing).setup().get().findViewById(R.id.fab_btFavorite);
        star.performClick();
        waitFor(star::isSelected);
        star.performClick();
        waitFor(() -> !star.isSelected());
        assertTrue(sServer.favorites(3).isEmpty());
        // The destroyed list made no new load of user 3's favourites.
        assertEquals(loads, count("GET /api/v1/users/3/favorites"));
    }

    @Test
    public void theStarOfASuggestionSavesItAndTheListReloadsWithIt() {
        signIn(5, "Eva Rocha", "eva@exemplo.com.br");
        ListFavoritesActivity screen = openFromSettings();
        waitFor(() -> rows(screen).size() == 5);

        row(screen, "Surfing").findViewById(R.id.imageButtonFavorite).performClick();
        // Saving turns the suggestions into the user's own list of one.
        waitFor(() -> rows(screen).equals(Arrays.asList("Surfing|Ipanema")));
        JsonObject saved = sServer.favorites(5).get(0);
        // The saved record carries the suggestion's favourite and category ids.
        assertEquals("7", saved.get("favorite_id").getAsString());
        assertEquals("0", saved.get("category_id").getAsString());
        assertTrue(row(screen, "Surfing").findViewById(R.id.imageButtonFavorite).isSelected());
        // The local record takes the id the server assigned.
        assertEquals(saved.get("id").getAsLong(), (long) Favorite.getList().get(0).getId());
    }

    @Test
    public void aFailedAddShowsTheServersMessageOrTheAddingText() {
        signIn(2, "Bruno Lima", "bruno@exemplo.com.br");
        ListFavoritesActivity screen = openFromSettings();
        waitFor(() -> rows(screen).size() == 5);

        // With a 422 carrying a message, the toast shows that message.
        sServer.failNext("/api/v1/users/2/favorites", 422, "Limite de favoritos atingido.");
        row(screen, "Surfing").findViewById(R.id.imageButtonFavorite).performClick();
        waitFor(() -> "Limite de favoritos atingido.".equals(ShadowToast.getTextOfLatestToast()));

        // With an empty error body the toast falls back to the app's own error text.
        sServer.failNext("/api/v1/users/2/favorites", 500, "");
        row(screen, "Surfing").findViewById(R.id.imageButtonFavorite).performClick();
        waitFor(() -> screen.getString(R.string.message_error_favorite).equals(ShadowToast.getTextOfLatestToast()));

        // Neither failed add saved anything, and the suggestions stay.
        assertTrue(sServer.favorites(2).isEmpty());
        assertEquals(5, rows(screen).size());
    }

    @Test
    public void eachKindOfFavouriteOpensItsScreen() throws Exception {
        signIn(1, "Ana Souza", "ana@exemplo.com.br");
        ListFavoritesActivity screen = openFromSettings();
        waitFor(() -> rows(screen).size() == 3);

        // A modality opens FansActivity, whose favourite button starts selected.
        Intent modality = open(screen, "100m livre masculino");
        assertEquals(FansActivity.class.getName(), modality.getComponent().getClassName());
        Activity fans = Robolectric.buildActivity(FansActivity.class, modality).setup().get();
        assertTrue(fans.findViewById(R.id.button_favorite).isSelected());

        Intent place = open(screen, "Bar do Zeca");
        assertEquals(DetailEventPlaceActivity.class.getName(), place.getComponent().getClassName());
        // The place is passed serialized with its address, selected state and category.
        RioEventPlace bar = (RioEventPlace) place.getSerializableExtra("eventPlace");
        assertEquals("Rua Voluntários da Pátria, 100", bar.getEndereco());
        assertTrue(bar.isSelected());
        assertEquals(GuideCategory.GASTRONOMY, place.getSerializableExtra("category"));

        Intent event = open(screen, "O Salto Final");
        assertEquals(DetailEventActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("2001", ((RioEvent) event.getSerializableExtra("eventRio")).getId());
        assertEquals(GuideCategory.CINE, event.getSerializableExtra("category"));
        Activity details = Robolectric.buildActivity(DetailEventActivity.class, event).setup().get();
        // The event opens with its English title and its favourite marked.
        assertEquals("The Final Leap", ((TextView) details.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(details.findViewById(R.id.fab_btFavorite).isSelected());
    }
}
