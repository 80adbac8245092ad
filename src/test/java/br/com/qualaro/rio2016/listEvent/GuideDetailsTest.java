/*
 * Opens a guide category's list, taps a row and starts whichever details activity the tap's intent
 * names, then checks what that screen shows and the requests the app sent to build it. start is
 * overridden to idle the main looper after each activity starts, so the screen's posted work has
 * run before any assertion. Tall screen qualifiers keep whole details lists laid out, and the
 * helpers read only views that are shown. page and row come from ListEventTest, and images are
 * awaited by advancing the looper in 250 ms steps.
 */
package br.com.qualaro.rio2016.listEvent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.enums.GuideCategory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static br.com.qualaro.rio2016.listEvent.ListEventTest.page;
import static br.com.qualaro.rio2016.listEvent.ListEventTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The details of an event, a place and a Rio sport, opened from their lists. */
public class GuideDetailsTest extends AppTest {

    @Test
    @Config(qualifiers = "pt-rBR-w360dp-h2000dp")
    public void eventDetailsOnThePartnerPathShowPosterProgrammingPricesVideoAndMore() {
        DetailEventActivity details = (DetailEventActivity) openFromList(GuideCategory.CINE, FragmentListEvent.class, "O Salto Final");
        List<String> requests = requests();
        // The programming request must come after the show request: its index in the request log
        // has to be greater than the show request's index.
        int show = requests.indexOf("GET /RioShowAplicativo/aplicativo/show?idEvento=2001");
        assertTrue(show >= 0);
        assertTrue(requests.indexOf("GET /RioShowAplicativo/aplicativo/programacaoEvento?d=2102016&idEvento=2001") > show);

        assertImageShows((ImageView) details.findViewById(R.id.imageViewPlace));
        assertEquals("O Salto Final", text(details, R.id.txtTitle));
        assertEquals("O Salto Final", details.getSupportActionBar().getTitle());
        assertEquals("Drama", text(details, R.id.txtGenre));
        // allText collects every TextView under the programming layout, so the checks hold however
        // the region, venue, times and prices are nested.
        String programming = allText(details.findViewById(R.id.idProgramming));
        assertTrue(programming, programming.contains("Zona Sul"));
        assertTrue(programming, programming.contains("CINE BOTAFOGO"));
        assertTrue(programming, programming.contains("14h | 16h30 | 19h"));
        assertTrue(programming, programming.contains("Inteira"));
        assertTrue(programming, programming.contains("30,00"));
        assertTrue(programming, programming.contains("Meia-entrada"));
        assertTrue(programming, programming.contains("15,00"));
        assertEquals("Sinopse", text(details, R.id.summary_title));
        assertEquals("Drama sobre uma saltadora carioca que sonha com os Jogos.", text(details, R.id.txtDescription).trim());
        String more = text(details, R.id.txtMoreDetails);
        assertTrue(more, more.contains("110 min") && more.contains("Marina Duarte") && more.contains("Luísa Prado, João Nery"));

        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_video).getVisibility());
        Fragment video = details.getSupportFragmentManager().findFragmentById(R.id.layout_video);
        // The trailer sits in a fragment inside layout_video, and the checked URL is the last one
        // its WebView loaded.
        assertEquals("https://www.youtube.com/embed/Jx7Kd2QpL4s", shadowOf((WebView) video.getView()).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void eventDetailsOnTheOtherPathComeFromTheEventsApiAlone() {
        ListEventActivity list = open(GuideCategory.CINE);
        View events = page(list, FragmentListEvent.class);
        waitFor(() -> !rows(events).isEmpty());

        // Makes the next request to this event's path fail with 500. The wait covers both the
        // request going out and the latest dialog being dismissed, and afterwards no details
        // screen may have been started.
        sServer.failNext("/api/v1/events/2002", 500, "Falha");
        row(events, "Running on Sand").performClick();
        waitFor(() -> requests().contains("GET /api/v1/events/2002") && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());

        // On this path the details come only from the events API; no programacaoEvento request may
        // appear, yet the programming still shows the venue.
        DetailEventActivity details = (DetailEventActivity) openFromList(GuideCategory.CINE, FragmentListEvent.class, "The Final Leap");
        assertTrue(requests().contains("GET /api/v1/events/2001"));
        assertFalse(String.join(" ", requests()).contains("programacaoEvento"));
        assertEquals("The Final Leap", text(details, R.id.txtTitle));
        assertEquals("The Final Leap (in English)", text(details, R.id.txtDescription).trim());
        assertTrue(allText(details.findViewById(R.id.idProgramming)).contains("CINE BOTAFOGO"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void placeDetailsShowHeaderEnvironmentsHoursAndDescription() {
        DetailEventPlaceActivity details = (DetailEventPlaceActivity) openFromList(GuideCategory.GASTRONOMY, FragmentListEventPlace.class, "Bar do Zeca");
        RecyclerView rows = (RecyclerView) details.findViewById(R.id.recyclerview);

        assertEquals("Bar do Zeca", details.getSupportActionBar().getTitle());
        // The details list starts with a header row holding title, address, contacts and rating.
        View header = rows.getChildAt(0);
        assertEquals("Bar do Zeca", text(header, R.id.txtTitle));
        assertEquals("BOTAFOGO Rua Voluntários da Pátria, 100, Rio de Janeiro", text(header, R.id.txtAddress));
        assertEquals("contato.bardozeca@exemplo.com.br", text(header.findViewById(R.id.email), R.id.txtContact));
        assertEquals("(21) 2222-0001", text(header.findViewById(R.id.telephone), R.id.txtContact));
        assertEquals(sServer.url() + "sites/bardozeca", text(header.findViewById(R.id.site), R.id.txtContact));
        assertEquals(View.VISIBLE, header.findViewById(R.id.rating).getVisibility());

        // texts reads both ids from each row in order, so room names and their attractions come
        // out interleaved as the adapter places them: each room, then its attractions in upper
        // case.
        assertEquals(Arrays.asList("Salão principal", "RODA DE SAMBA", "CHORO AO VIVO", "Varanda", "MÚSICA AMBIENTE"),
                texts(rows, R.id.txtRoom, R.id.txtName));
        // Child 2 is the first attraction's row; its programme joins the price, days and hours
        // with line breaks.
        assertEquals("Couvert artístico R$ 20,00\nSextas e sábados\n20h", text(rows.getChildAt(2), R.id.txtProgramme));

        // The last laid-out child is the footer with opening hours and description.
        View footer = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("Das 12h às 0h", text(footer, R.id.txtDescriptionService));
        assertEquals("Petiscos cariocas e chope gelado.", text(footer, R.id.txtDescriptionResume).trim());
    }

    @Test
    public void aPlacesContactRowsStartDialMailBrowserAndMaps() {
        DetailEventPlaceActivity details = (DetailEventPlaceActivity) openFromList(GuideCategory.GASTRONOMY, FragmentListEventPlace.class, "Bar do Zeca");
        View header = ((RecyclerView) details.findViewById(R.id.recyclerview)).getChildAt(0);

        header.findViewById(R.id.telephone).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI keeps only the digits and the space of the shown number: "(21) 2222-0001"
        // becomes "tel:21 2222-0001".
        assertEquals("tel:21 2222-0001", dial.getData().toString());

        header.findViewById(R.id.email).performClick();
        assertEquals("mailto:contato.bardozeca@exemplo.com.br", shadowOf(details).getNextStartedActivity().getData().toString());

        header.findViewById(R.id.site).performClick();
        Intent site = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(sServer.url() + "sites/bardozeca", site.getData().toString());

        header.findViewById(R.id.btMaps).performClick();
        Intent maps = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The maps query is built from latitude and longitude followed by the address in
        // parentheses.
        assertEquals("http://maps.google.com/maps?q=loc:-22.9519,-43.1857(Rua Voluntários da Pátria, 100)", maps.getData().toString());
    }

    @Test
    public void rioSportDetailsShowItsLocationsAndOpenOneInMaps() {
        DetailSportCariocaActivity details = (DetailSportCariocaActivity) openFromList(GuideCategory.SPORTS, FragmentSportCariocas.class, "Surfing");
        RecyclerView rows = (RecyclerView) details.findViewById(R.id.recyclerview);

        assertImageShows((ImageView) details.findViewById(R.id.imageViewPlace));
        assertEquals("Surfing", details.getSupportActionBar().getTitle());
        View header = rows.getChildAt(0);
        assertEquals("Surfing", text(header, R.id.txtTitle));
        assertEquals("The best waves in town.", text(header, R.id.txtDescription).trim());
        // Index 0 is the header's title, so subList(1, 3) takes the titles of the first two
        // location rows.
        assertEquals(Arrays.asList("Arpoador", "Prainha"), texts(rows, R.id.txtTitle).subList(1, 3));
        // The location address joins the neighbourhood in upper case with the location's text.
        assertEquals("IPANEMA Ondas para todos os níveis.", text(rows.getChildAt(1), R.id.txtAddress));

        // the adapter gives each row's maps button the row's position as its id
        ((ViewGroup) rows.getChildAt(1)).findViewById(1).performClick();
        Intent maps = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("http://maps.google.com/maps?q=loc:-22.9885,-43.1925(Praia do Arpoador)", maps.getData().toString());
    }

    @Test
    public void aScheduleWithOnlyAStartDateShowsItsHours() {
        DetailEventActivity details = (DetailEventActivity) openFromList(GuideCategory.EXPOSITION, FragmentListEvent.class, "Bodies in Motion");
        String programming = allText(details.findViewById(R.id.idProgramming));
        assertTrue(programming, programming.contains("MUSEU DE ARTE DO RIO") && programming.contains("10h"));
    }

    @Test
    public void aPlaceWithoutNeighbourhoodOpensAndAnEventWithoutHoursShowsNoneWhenScrolledTo() {
        DetailEventPlaceActivity details = (DetailEventPlaceActivity) openFromList(GuideCategory.RIDES, FragmentListEventPlace.class, "Pavilhão das Artes");
        RecyclerView rows = (RecyclerView) details.findViewById(R.id.recyclerview);
        assertEquals("Cais do Porto, 2, Rio de Janeiro", text(rows.getChildAt(0), R.id.txtAddress));

        // Scrolls at most 40 times by 100 pixels, 4000 pixels in all, stopping as soon as the
        // OFICINA LIVRE row is shown, so rows bound late by scrolling are also tested.
        for (int i = 0; i < 40 && !texts(rows, R.id.txtName).contains("OFICINA LIVRE"); i++) {
            rows.scrollBy(0, 100);
        }
        // The parent of the view showing the name is taken as that attraction's row.
        View last = (View) viewWithText(rows, "OFICINA LIVRE").getParent();
        // An event without hours shows an empty programme even in a row that scrolling reused.
        assertEquals("", text(last, R.id.txtProgramme));
    }

    // region helpers

    /** Opens the category's list, taps the row with this title and starts the screen the tap asks for. */
    private Activity openFromList(GuideCategory category, Class<? extends Fragment> tab, String title) {
        ListEventActivity list = open(category);
        View page = page(list, tab);
        // Waits for the list's titles first, since a tap on a row that is not bound yet would find
        // nothing.
        waitFor(() -> !rows(page).isEmpty());
        row(page, title).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        try {
            // Starts the activity class the intent names. A missing class becomes an
            // AssertionError so this helper need not declare the checked exception.
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private ListEventActivity open(GuideCategory category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListEventActivity.class).putExtra("category", category);
        return start(ListEventActivity.class, intent);
    }

    /** As AppTest's, then runs what the screen posted on its start. */
    @Override
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // After AppTest's own start, the main looper is idled so work the screen posted during
        // start has run before the caller reads it.
        T screen = super.start(type, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static List<String> rows(View page) {
        return texts((RecyclerView) page.findViewById(R.id.recyclerview), R.id.txtTitleEvent);
    }

    /** The shown texts of the rows' views with these ids, top to bottom. */
    private static List<String> texts(RecyclerView list, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                View view = list.getChildAt(i).findViewById(id);
                if (view != null && view.isShown()) {
                    texts.add(((TextView) view).getText().toString());
                }
            }
        }
        return texts;
    }

    /** Picasso hands its images over after a short delay on the main looper. */
    private static void assertImageShows(ImageView image) {
        // Each check advances the main looper by 250 ms and then looks for a drawable, so the
        // image's delayed delivery lands between checks.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return image.getDrawable() != null;
        });
    }

    /**
     * Depth-first concatenation with one line per TextView; views that are neither TextView nor
     * ViewGroup add nothing.
     */
    private static String allText(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    // endregion
}
