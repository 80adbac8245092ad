/*
 * Opens the medal table from the home's medal board button and checks the ranked rows, the banner
 * rows between them and the flag requests. Other tests cover a failed load with its empty view,
 * the pull-down that loads again, and the offline case in which no request is made. rows and
 * emptyTitle flatten the list and read the empty layout, and are package-visible.
 */
package br.com.qualaro.rio2016.games.medals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.games.GamesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The medal table, from the home screen's medal board button. */
@Config(qualifiers = "pt-rBR")
public class MedalsActivityTest extends AppTest {

    @Test
    public void medalBoardButtonShowsTheRankedTableWithFlagsAndBanners() {
        GamesActivity home = Robolectric.buildActivity(GamesActivity.class).setup().get();
        home.findViewById(R.id.btMedalBoard).performClick();
        // Built from the intent the button started, so the table is reached the same way a user
        // reaches it.
        MedalsActivity medals = Robolectric.buildActivity(MedalsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        waitFor(() -> !rows(medals).isEmpty());
        // Ten ranked countries with a banner after the 3rd, the 8th and the 10th, thirteen rows in
        // all.
        assertEquals(Arrays.asList(
                "1|Estados Unidos|12|8|9|29", "2|China|8|10|6|24", "3|Grã-Bretanha|8|7|9|24", "banner",
                "4|Brasil|5|4|6|15", "5|Alemanha|5|4|3|12", "6|Japão|4|3|8|15", "7|França|3|6|5|14", "8|Itália|3|5|2|10",
                "banner", "9|Espanha|2|3|1|6", "10|Argentina|1|1|0|2", "banner"), rows(medals));
        // Full-size flags are requested for the table, awaited since images load after the rows.
        waitFor(() -> sServer.requests().contains("GET /images/flags/usa.png")
                && sServer.requests().contains("GET /images/flags/arg.png"));
    }

    @Test
    public void aFailedLoadShowsTheEmptyViewAndPullingDownLoadsTheTable() {
        int made = count("GET /api/v1/medals");
        sServer.failNext("/api/v1/medals", 500, "Falha");
        MedalsActivity medals = Robolectric.buildActivity(MedalsActivity.class).setup().get();
        waitFor(() -> emptyTitle(medals) != null);
        assertEquals("O quadro de medalhas ainda está vazio", emptyTitle(medals));
        assertTrue(rows(medals).isEmpty());

        medals.onRefresh();
        waitFor(() -> !rows(medals).isEmpty());
        // Two requests: the failed first load and the refresh.
        assertEquals(made + 2, count("GET /api/v1/medals"));
        // Ten countries plus three banners.
        assertEquals(13, rows(medals).size());
        assertEquals("1|Estados Unidos|12|8|9|29", rows(medals).get(0));
        assertEquals(null, emptyTitle(medals));
    }

    @Test
    public void withoutConnectionTheTableIsNotFetched() {
        int made = count("GET /api/v1/medals");
        // create() only, so the network can be removed before start() and the later steps; the
        // unchanged count then shows the table was never requested.
        ActivityController<MedalsActivity> screen = Robolectric.buildActivity(MedalsActivity.class).create();
        MedalsActivity medals = screen.get();
        shadowOf((ConnectivityManager) medals.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.start().postCreate(null).resume().visible();

        // The empty view's text has no final period; the toast's has one.
        assertEquals("Sem conexão com a internet", emptyTitle(medals));
        assertEquals("Sem conexão com a internet.", ShadowToast.getTextOfLatestToast());
        assertEquals(made, count("GET /api/v1/medals"));
    }

    static String emptyTitle(MedalsActivity medals) {
        View empty = medals.findViewById(R.id.empty_layout);
        return empty.getVisibility() == View.VISIBLE ? ((TextView) empty.findViewById(R.id.text1)).getText().toString() : null;
    }

    /** Medal rows as rank|name|gold|silver|bronze|total; other rows are "banner". */
    static List<String> rows(MedalsActivity medals) {
        RecyclerView list = (RecyclerView) medals.findViewById(R.id.recyclerview);
        // An exact 1080 by 20000 pixel size and a layout pass make every row exist as a child, not
        // only those within a screen's height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without an index view count as banners whatever they show.
            if (row.findViewById(R.id.index) == null) {
                rows.add("banner");
                continue;
            }
            StringBuilder text = new StringBuilder();
            for (int id : new int[]{R.id.index, R.id.name, R.id.gold, R.id.silver, R.id.bronze, R.id.total}) {
                // Columns joined with pipes in the order of the id array, e.g. 1|Estados
                // Unidos|12|8|9|29.
                text.append(text.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }
}
