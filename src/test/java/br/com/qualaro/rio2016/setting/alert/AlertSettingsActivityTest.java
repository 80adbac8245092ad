/*
 * Tests the alert subscription screen, which Settings opens in two modes. The countries entry
 * lists countries received from the server, each with a switch. The alerts entry lists the general
 * toggles from the list_push_settings array. Each change is saved to this device's Parse
 * installation on sServer, and because saves are asynchronous the tests poll field until the
 * server's JSON matches. rows lays the RecyclerView out tall enough to bind every row; switchOf
 * and switches then find a row's switch by its title. The pt-BR qualifier selects the Portuguese
 * country names the expected lists use.
 */
package br.com.qualaro.rio2016.setting.alert;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.setting.ActivitySetting;

import com.google.gson.JsonObject;
import com.parse.ParseInstallation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alert subscriptions: what the screen shows and what the Parse installation on the server holds. */
@Config(qualifiers = "pt-rBR")
public class AlertSettingsActivityTest extends AppTest {

    /**
     * The titles the screen must show, in its order. Countries the server sends with missing data
     * must not appear among them.
     */
    private static final List<String> ALL_COUNTRIES = Arrays.asList("Alemanha", "Argentina", "Brasil", "China",
            "Espanha", "Estados Unidos", "França", "Grã-Bretanha", "Itália", "Japão");
    /**
     * The channel codes for the same ten countries. They are checked by containment, so their
     * order does not matter.
     */
    private static final List<String> ALL_ISO = Arrays.asList("BRA", "ARG", "USA", "FRA", "GER", "CHN", "JPN",
            "GBR", "ITA", "ESP");

    /** Settings, a click on the entry, and the screen it starts. */
    private static AlertSettingsActivity open(int entryId) {
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        settings.findViewById(entryId).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(AlertSettingsActivity.class, next).setup().get();
    }

    private static AlertSettingsActivity openCountries() {
        AlertSettingsActivity activity = open(R.id.txtCountrieFavorite);
        // The country list comes from the server, so this waits until all ten rows are bound.
        waitFor(() -> rows(activity).size() == ALL_COUNTRIES.size());
        return activity;
    }

    /** The titles of the rows shown, with the list laid out tall enough to bind every row. */
    private static List<String> rows(AlertSettingsActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // A RecyclerView creates children only for the area it lays out. An exact 1080 by 4000
        // size makes it bind every row here, so a child's index matches its place in rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return texts;
    }

    private static SwitchCompat switchOf(AlertSettingsActivity activity, String title) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // A title not shown gives index -1, and getChildAt returns null for it, so a wrong title
        // ends in a NullPointerException.
        int index = rows(activity).indexOf(title);
        return list.getChildAt(index).findViewById(R.id.switch_notification);
    }

    private static List<Boolean> switches(AlertSettingsActivity activity, String... titles) {
        List<Boolean> states = new ArrayList<>();
        for (String title : titles) states.add(switchOf(activity, title).isChecked());
        return states;
    }

    /** This device's installation as the server holds it, or null before its first save. */
    private static JsonObject installation() {
        // Matches on this device's installationId because the server may hold other installations.
        String id = ParseInstallation.getCurrentInstallation().getInstallationId();
        for (JsonObject installation : sServer.installations()) {
            if (id.equals(installation.get("installationId").getAsString())) return installation;
        }
        return null;
    }

    private static String field(String key) {
        JsonObject installation = installation();
        // Returns the value's JSON text, so arrays come back as, for example, ["BRA"] and booleans
        // as true. The result is null both before the first save and when the key is absent.
        return installation == null || !installation.has(key) ? null : installation.get(key).toString();
    }

    @Test
    public void countrySwitchAddsAndRemovesItsChannel() {
        AlertSettingsActivity activity = openCountries();
        assertEquals(ALL_COUNTRIES, rows(activity));
        assertEquals(Arrays.asList(false, false), switches(activity, "Brasil", "Japão"));

        switchOf(activity, "Brasil").performClick();
        // Turning Brasil on must leave exactly one channel, BRA, on the server.
        waitFor(() -> "[\"BRA\"]".equals(field("channels")));

        // The screen opened again shows the channel as a checked switch; turning it off removes it.
        AlertSettingsActivity again = openCountries();
        assertEquals(Arrays.asList(true, false), switches(again, "Brasil", "Japão"));
        switchOf(again, "Brasil").performClick();
        waitFor(() -> "[]".equals(field("channels")));
    }

    @Test
    public void countriesMissingAnIsoNameNameOrFlagAreLeftOut() {
        // The server also lists Suíça without a flag, Portugal without an ISO name and the
        // Netherlands without a Portuguese name.
        AlertSettingsActivity activity = open(R.id.txtCountrieFavorite);
        // Waits for any row rather than for ten, so rows for incomplete countries would be caught
        // if they were shown.
        waitFor(() -> !rows(activity).isEmpty());
        assertEquals(ALL_COUNTRIES, rows(activity));
    }

    @Test
    public void selectAllAndClearSelectionChangeEveryChannel() {
        AlertSettingsActivity activity = openCountries();

        // The switches follow once the save has succeeded.
        activity.findViewById(R.id.select_all).performClick();
        waitFor(() -> Arrays.asList(true, true).equals(switches(activity, "Alemanha", "Japão")));
        // The channels text for ten codes, as in ["BRA","ARG",…], splits on commas into ten
        // pieces, and each quoted code must occur in it.
        assertEquals(ALL_ISO.size(), field("channels").split(",").length);
        for (String iso : ALL_ISO) assertTrue(iso, field("channels").contains("\"" + iso + "\""));

        activity.findViewById(R.id.clear_selection).performClick();
        waitFor(() -> Arrays.asList(false, false).equals(switches(activity, "Alemanha", "Japão")));
        assertEquals("[]", field("channels"));
    }

    @Test
    public void refusedBulkSaveShowsFailure() {
        AlertSettingsActivity activity = openCountries();
        // The next installation save is answered with 400. With no installation stored yet, that
        // save is the POST that would create it.
        sServer.failNext("/parse/classes/_Installation", 400, "Recusado");

        activity.findViewById(R.id.select_all).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.message_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(sServer.requests().contains("POST /parse/classes/_Installation"));
        // After the refusal the server holds no installation and the switches stay off, so a
        // refused bulk change is not applied on screen.
        assertNull(installation());
        assertEquals(Arrays.asList(false, false), switches(activity, "Alemanha", "Japão"));
    }

    @Test
    public void searchNarrowsCountriesByName() {
        AlertSettingsActivity activity = openCountries();
        // Lets the menu be created so that mMenuItemSearch and mSearchView are set.
        shadowOf(Looper.getMainLooper()).idle();
        activity.mMenuItemSearch.expandActionView();
        EditText query = activity.mSearchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);

        // Accents and case do not matter.
        query.setText("FRANCA");
        assertEquals(Arrays.asList("França"), rows(activity));
        query.setText("an");
        // "an" matches anywhere in a name, such as in Alemanha and Grã-Bretanha, while names
        // without it, such as Argentina, drop out.
        assertEquals(Arrays.asList("Alemanha", "Espanha", "França", "Grã-Bretanha"), rows(activity));

        query.setText("Suíça");
        // Suíça is not among the rows listed, so the search finds nothing and the empty view shows
        // the search message.
        assertEquals(new ArrayList<String>(), rows(activity));
        View empty = activity.findViewById(R.id.empty_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.empty_title_search),
                ((TextView) empty.findViewById(R.id.text1)).getText().toString());

        activity.mMenuItemSearch.collapseActionView();
        // Collapsing the search restores the full list and hides the empty view.
        assertEquals(ALL_COUNTRIES, rows(activity));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void generalTogglesFlipInstallationFields() {
        AlertSettingsActivity activity = open(R.id.txtEditAlert);
        String[] labels = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.list_push_settings);
        assertEquals(Arrays.asList(labels), rows(activity));
        // The select-all and clear bar is hidden in the general mode.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_selection).getVisibility());

        switchOf(activity, labels[0]).performClick();
        switchOf(activity, labels[2]).performClick();
        // Labels 0 and 2 write medal and sponsor. The games field, which label 1 writes, is absent
        // until its switch is first turned on.
        waitFor(() -> "true".equals(field("medal")) && "true".equals(field("sponsor")));
        assertNull(field("games"));

        AlertSettingsActivity again = open(R.id.txtEditAlert);
        assertEquals(Arrays.asList(true, false, true), switches(again, labels));
        switchOf(again, labels[0]).performClick();
        switchOf(again, labels[1]).performClick();
        waitFor(() -> "false".equals(field("medal")) && "true".equals(field("games")));
        // Sponsor keeps its value while the other two change, so each switch writes only its own
        // field.
        assertEquals("true", field("sponsor"));
        assertFalse(switchOf(again, labels[0]).isChecked());
    }
}
