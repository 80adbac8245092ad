/*
 * Drives the fans screen the way a user reaches it: fansIntent walks home, schedule, a day's tab
 * and a modality's row, and the intent that row starts opens FansActivity. The tests read rows as
 * pipe-joined texts through the schedule test's helpers, and count the test server's requests
 * before and after to pin exactly one fetch of the games and one POST of the hashtag totals. They
 * cover the vote tweet, a pull-down refresh, button colours, a game lacking a place, and failed or
 * offline loads; expected texts are Portuguese, hence the pt-rBR qualifier.
 */
package br.com.qualaro.rio2016.games.fans;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.games.schedule.ScheduleActivity;
import br.com.qualaro.rio2016.games.schedule.ScheduleActivityTest;
import br.com.qualaro.rio2016.games.schedule.ScheduleHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static br.com.qualaro.rio2016.games.schedule.ScheduleActivityTest.openSchedule;
import static br.com.qualaro.rio2016.games.schedule.ScheduleActivityTest.page;
import static br.com.qualaro.rio2016.games.schedule.ScheduleActivityTest.select;
import static br.com.qualaro.rio2016.games.schedule.ScheduleActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A modality's games and the fans' vote, from a row of the schedule. */
@Config(qualifiers = "pt-rBR")
public class FansActivityTest extends AppTest {

    /**
     * Tab indexes of the schedule, not days: tab i shows day 3 + i, so tab 6 is the 9th and tab 11
     * the 14th.
     */
    private static final int DAY_9_AUGUST = 6;
    private static final int DAY_10_AUGUST = 7;
    private static final int DAY_11_AUGUST = 8;
    private static final int DAY_12_AUGUST = 9;
    private static final int DAY_14_AUGUST = 11;

    @Before
    public void clearCache() {
        // Every fansIntent goes through the schedule, whose days are cached statically; clearing
        // keeps days loaded by one test from skipping another test's requests.
        ScheduleHelper.mMapSchedule.clear();
    }

    @Test
    public void aScheduleRowShowsItsModalitysGamesWithTheFansShares() {
        Intent judo = fansIntent(DAY_14_AUGUST, "JUDÔ -73KG MASCULINO");
        // Counts taken before opening, so the asserts below prove this screen made one fetch of
        // the modality's games and one totals POST, no more.
        int games = count("GET /api/v1/schedules/by_modality/10");
        int totals = count("POST /api/v1/hashtags/counter");
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, judo).setup().get();
        waitFor(() -> !rows(fans).isEmpty());

        // The title is the row's upper-case name in sentence case: JUDÔ -73KG MASCULINO becomes
        // Judô -73kg masculino.
        assertEquals("Judô -73kg masculino", fans.getSupportActionBar().getTitle());
        // Rows in order: the date header, the time with phase and place, then the game with both
        // athletes, their vote buttons and their shares.
        assertEquals(Arrays.asList("14 de agosto", "16:00 - Disputa do bronze|Arena Carioca 2",
                "Rafael Costa|x|Kenji Mori|Torcer|67%|33%|Torcer"), rows(fans));
        assertEquals(games + 1, count("GET /api/v1/schedules/by_modality/10"));
        assertEquals(totals + 1, count("POST /api/v1/hashtags/counter"));
        // Flag thumbnails load after the rows are bound, so they are awaited rather than checked
        // at once.
        waitFor(() -> sServer.requests().contains("GET /images/flags/bra_thumb.png")
                && sServer.requests().contains("GET /images/flags/jpn_thumb.png"));
    }

    @Test
    public void theVoteButtonComposesTheTweetWithTheAthletesHashtag() {
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, fansIntent(DAY_10_AUGUST, "100M LIVRE FEMININO")).setup().get();
        waitFor(() -> !rows(fans).isEmpty());

        // Child 2 is the game row, after the date and time headers; each participant is one child
        // of layout_participants.
        ViewGroup athletes = (ViewGroup) ((RecyclerView) fans.findViewById(R.id.recyclerview)).getChildAt(2).findViewById(R.id.layout_participants);
        for (int i = 0; i < athletes.getChildCount(); i++) {
            // The trailing pipe makes the prefix match this athlete's own texts and not a longer
            // name starting the same way.
            if (texts(athletes.getChildAt(i)).startsWith("Yuki Sato|")) {
                athletes.getChildAt(i).findViewById(R.id.button_team).performClick();
            }
        }

        Intent tweet = shadowOf(fans).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        // The tweet holds the athlete's name, the modality in sentence case, the athlete's
        // hashtag, the country code and the event tag.
        assertEquals("Eu torço por Yuki Sato em 100m livre feminino! #YukiSato #JPN #Rio2016", tweet.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pullingDownCountsTheNewTweets() {
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, fansIntent(DAY_10_AUGUST, "100M LIVRE FEMININO")).setup().get();
        waitFor(() -> !rows(fans).isEmpty());
        assertEquals("Ana Lima|60%|Torcer|Kate Miller|40%|Torcer|Yuki Sato|0%|Torcer|Chloé Martin|0%|Torcer", rows(fans).get(2));

        int made = count("GET /api/v1/schedules/by_modality/7");
        // One more tweet for Yuki Sato; the expected figures fit rounded shares of 3, 2, 0 and 0
        // tweets becoming 3, 2, 1 and 0, that is 60/40/0/0 turning into 50/33/17/0.
        sServer.addTweet(null, 770000000011L, "Eu torço por Yuki Sato em 100m livre feminino! #YukiSato #JPN #Rio2016");
        // Called directly, as the swipe-to-refresh listener would be; it must fetch the games
        // again, seen as one more by_modality/7 request.
        fans.onRefresh();
        waitFor(() -> rows(fans).get(2).contains("17%"));
        assertEquals(made + 1, count("GET /api/v1/schedules/by_modality/7"));
        assertEquals("Ana Lima|50%|Torcer|Kate Miller|33%|Torcer|Yuki Sato|17%|Torcer|Chloé Martin|0%|Torcer", rows(fans).get(2));
    }

    /** An earlier open game's buttons keep their countries' colours after the later games bind. */
    @Test
    public void anOpenGamesVoteButtonsKeepTheirCountriesColours() {
        // Team A's colour comes first in each pair, as voteColours reads button_team_a before
        // button_team_b.
        assertEquals(Arrays.asList(Color.parseColor("#009C3B"), Color.parseColor("#74ACDF")),
                voteColours(fansIntent(DAY_12_AUGUST, "BASQUETE MASCULINO"), "BRA|x|ARG|"));
        assertEquals(Arrays.asList(Color.parseColor("#3C3B6E"), Color.parseColor("#0055A4")),
                voteColours(fansIntent(DAY_9_AUGUST, "VÔLEI MASCULINO"), "Team USA|x|Les Bleus|"));
    }

    @Test
    public void aGameWithOneCountryAndNoPlaceYetIsListed() {
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, fansIntent(DAY_11_AUGUST, "FUTEBOL FEMININO")).setup().get();
        waitFor(() -> !rows(fans).isEmpty());
        // Games on other days are listed too: the 3rd's game comes before the tapped 11th's. The
        // later game has no place, so its time line ends at the phase, and its one known country
        // shows alone as Brasil.
        assertEquals(Arrays.asList("03 de agosto", "15:00 - Primeira fase|Estádio Olímpico Nilton Santos", "BRA|x|CHN",
                "11 de agosto", "16:00 - Quartas de final", "Brasil"), rows(fans));
    }

    @Test
    public void failedLoadsAndNoConnection() {
        Intent judo = fansIntent(DAY_14_AUGUST, "JUDÔ -73KG MASCULINO");

        // With the totals POST failing, the game is still listed and the shares split evenly at
        // 50%/50%.
        sServer.failNext("/api/v1/hashtags/counter", 500, "Falha");
        FansActivity withoutTotals = Robolectric.buildActivity(FansActivity.class, judo).setup().get();
        waitFor(() -> !rows(withoutTotals).isEmpty());
        assertEquals("Rafael Costa|x|Kenji Mori|Torcer|50%|50%|Torcer", rows(withoutTotals).get(2));

        // When the games themselves fail, no rows show and the empty view reads as for a day
        // without games.
        sServer.failNext("/api/v1/schedules/by_modality", 500, "Falha");
        FansActivity failed = Robolectric.buildActivity(FansActivity.class, judo).setup().get();
        waitFor(() -> emptyTitle(failed) != null);
        assertEquals("Nenhum jogo neste dia", emptyTitle(failed));
        assertTrue(rows(failed).isEmpty());

        int made = count("GET /api/v1/schedules/by_modality/10");
        // Built step by step so the network can be removed after create() and before start(); the
        // unchanged count shows the screen never requested the games.
        ActivityController<FansActivity> screen = Robolectric.buildActivity(FansActivity.class, judo).create();
        shadowOf((ConnectivityManager) screen.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FansActivity offline = screen.start().postCreate(null).resume().visible().get();
        assertEquals("Sem conexão com a internet.", ShadowToast.getTextOfLatestToast());
        assertTrue(emptyTitle(offline) != null);
        assertEquals(made, count("GET /api/v1/schedules/by_modality/10"));
    }

    /** Opens the schedule from the home, picks the day and taps the modality's row. */
    private static Intent fansIntent(int day, String modality) {
        ScheduleActivity schedule = openSchedule();
        waitFor(() -> !ScheduleActivityTest.rows(schedule).isEmpty());
        select(schedule, day);
        RecyclerView games = (RecyclerView) page(schedule).findViewById(R.id.recyclerview);
        // Return value ignored: the call measures and lays out the list so its rows exist as
        // children for the loop below.
        ScheduleActivityTest.rows(games);
        for (int i = 0; i < games.getChildCount(); i++) {
            View row = games.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.title);
            // Titles are matched exactly, in upper case as the schedule shows them; rows without a
            // title view, such as time headers, are skipped.
            if (title != null && title.getText().toString().equals(modality)) {
                row.performClick();
                return shadowOf(schedule).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row for " + modality);
    }

    /** The background colours of the vote buttons of the game whose row starts with the texts. */
    private static List<Integer> voteColours(Intent modality, String game) {
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, modality).setup().get();
        waitFor(() -> !rows(fans).isEmpty());
        RecyclerView games = (RecyclerView) fans.findViewById(R.id.recyclerview);
        for (int i = 0; i < games.getChildCount(); i++) {
            View row = games.getChildAt(i);
            if (texts(row).startsWith(game)) {
                // The buttons are filled with GradientDrawable, and getDefaultColor reads the
                // colour of the state list it holds.
                return Arrays.asList(((GradientDrawable) row.findViewById(R.id.button_team_a).getBackground()).getColor().getDefaultColor(),
                        ((GradientDrawable) row.findViewById(R.id.button_team_b).getBackground()).getColor().getDefaultColor());
            }
        }
        throw new AssertionError("no row for " + game);
    }

    private static List<String> rows(FansActivity fans) {
        return ScheduleActivityTest.rows((RecyclerView) fans.findViewById(R.id.recyclerview));
    }

    private static String emptyTitle(FansActivity fans) {
        View empty = fans.findViewById(R.id.empty_layout);
        // Null while the empty layout is hidden, so waiting on non-null waits for a failed or
        // empty load to settle.
        return empty.getVisibility() == View.VISIBLE ? ((TextView) empty.findViewById(R.id.text1)).getText().toString() : null;
    }
}
