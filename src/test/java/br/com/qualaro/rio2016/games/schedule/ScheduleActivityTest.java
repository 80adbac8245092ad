/*
 * Exercises the day-by-day schedule opened from the home, and supplies helpers that the fans tests
 * reuse. openSchedule starts the home, waits for today's day to load, then follows the schedule
 * button; select changes the tab and waits for that page to settle; rows and texts flatten each
 * row's visible texts into pipe-joined strings. Tests compare those strings, the empty view
 * titles, and request counts taken before and after each step.
 */
package br.com.qualaro.rio2016.games.schedule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.games.GamesActivity;
import br.com.qualaro.rio2016.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The schedule by day, from the home screen's schedule button. */
@Config(qualifiers = "pt-rBR")
public class ScheduleActivityTest extends AppTest {

    /** The days' lists are cached for the whole process. */
    @Before
    public void clearCache() {
        ScheduleHelper.mMapSchedule.clear();
    }

    @Test
    public void scheduleButtonOpensOneTabPerDayWithThatDaysGames() {
        ScheduleActivity schedule = openSchedule();

        TabLayout tabs = (TabLayout) schedule.findViewById(R.id.tabs);
        // Nineteen days, tab i titled from day 3 + i, so tab 0 starts 03- and tab 18 starts 21-.
        assertEquals(19, tabs.getTabCount());
        for (int i = 0; i < 19; i++) {
            assertEquals(String.format("%02d-", 3 + i), tabs.getTabAt(i).getText().toString().substring(0, 3));
        }

        waitFor(() -> !rows(schedule).isEmpty());
        // A time header row, then the game row: time, modality, phase, place, then the two
        // countries around x.
        assertEquals(Arrays.asList("15:00",
                "15:00|FUTEBOL FEMININO|Primeira fase|Estádio Olímpico Nilton Santos|BRA|x|CHN"), rows(schedule));

        select(schedule, 2);
        assertEquals(Arrays.asList("Cerimônia de abertura",
                "13:00", "13:00|VÔLEI FEMININO|Primeira fase|Maracanãzinho|JPN|x|ITA",
                "19:00", "19:00|FUTEBOL MASCULINO|Primeira fase|Estádio do Maracanã|GER|x|FRA"), rows(schedule));

        int made = count("GET /api/v1/schedules/plain?date=21/08/2016");
        // Tab 18 is the 21st: its request count rises by one, and the day ends with the closing
        // ceremony row; the header need not match a game's own time, as 09:30 sits under 09:00.
        select(schedule, 18);
        assertEquals(Arrays.asList("09:00", "09:30|MARATONA FEMININA|Final|Sambódromo",
                "15:00", "15:45|BASQUETE MASCULINO|Final|Arena Carioca 1|USA|x|ESP",
                "Cerimônia de encerramento"), rows(schedule));
        assertEquals(made + 1, count("GET /api/v1/schedules/plain?date=21/08/2016"));
    }

    @Test
    public void emptyDayFailedLoadAndNoConnectionShowTheirEmptyViews() {
        ScheduleActivity schedule = openSchedule();
        waitFor(() -> !rows(schedule).isEmpty());

        select(schedule, 3);
        assertEquals("Nenhum jogo neste dia", emptyTitle(schedule));

        int made = count("GET /api/v1/schedules/plain?date=08/08/2016");
        // A server error shows the same empty text as a day without games, and the failed day was
        // still requested once.
        sServer.failNext("/api/v1/schedules/plain", 500, "Falha");
        select(schedule, 5);
        assertEquals("Nenhum jogo neste dia", emptyTitle(schedule));
        assertEquals(made + 1, count("GET /api/v1/schedules/plain?date=08/08/2016"));

        ConnectivityManager connectivity = (ConnectivityManager) schedule.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the page shows its own offline text and makes no request for the
        // 10th.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        made = count("GET /api/v1/schedules/plain?date=10/08/2016");
        select(schedule, 7);
        assertEquals("Sem conexão: não foi possível carregar os jogos", emptyTitle(schedule));
        assertEquals(made, count("GET /api/v1/schedules/plain?date=10/08/2016"));
    }

    @Test
    public void pullingDownAfterAFailedLoadFetchesTheDayAgain() {
        ScheduleActivity schedule = openSchedule();
        waitFor(() -> !rows(schedule).isEmpty());
        int made = count("GET /api/v1/schedules/plain?date=05/08/2016");
        sServer.failNext("/api/v1/schedules/plain", 500, "Falha");
        select(schedule, 2);
        // The opening ceremony row shows even when the day's games fail to load.
        assertEquals(Arrays.asList("Cerimônia de abertura"), rows(schedule));
        assertEquals("Nenhum jogo neste dia", emptyTitle(schedule));

        ((ScheduleFragment) schedule.getRegisteredFragment(2)).onRefresh();
        waitFor(() -> rows(schedule).size() > 1);
        assertEquals(made + 2, count("GET /api/v1/schedules/plain?date=05/08/2016"));
        assertEquals(5, rows(schedule).size());
        assertEquals(null, emptyTitle(schedule));
    }

    /** Home, then its schedule button: the home loads the bundled modalities and countries that the rows read. */
    public static ScheduleActivity openSchedule() {
        GamesActivity home = Robolectric.buildActivity(GamesActivity.class).setup().get();
        // Waiting on today's key makes sure the home's load is done before the schedule opens.
        long today = DateUtils.setToMidnight(Calendar.getInstance()).getTimeInMillis();
        waitFor(() -> ScheduleHelper.mMapSchedule.containsKey(today));
        home.findViewById(R.id.btSchedule).performClick();
        return Robolectric.buildActivity(ScheduleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Picks a day's tab and waits for the page to finish loading. */
    public static void select(ScheduleActivity schedule, int tab) {
        ((TabLayout) schedule.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Runs queued main-thread work, such as the tab listener and the page's fragment setup,
        // before the current tab is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tab, schedule.getCurrentTab());
        // A page has settled when its progress wheel is hidden and it shows either rows or its
        // empty view.
        waitFor(() -> page(schedule).findViewById(R.id.progress_wheel).getVisibility() != View.VISIBLE
                && (!rows(schedule).isEmpty() || emptyTitle(schedule) != null));
    }

    public static View page(ScheduleActivity schedule) {
        return schedule.getRegisteredFragment(schedule.getCurrentTab()).getView();
    }

    /** The empty view's title, or null while it is hidden. */
    public static String emptyTitle(ScheduleActivity schedule) {
        View empty = page(schedule).findViewById(R.id.empty_layout);
        return empty.getVisibility() == View.VISIBLE ? ((TextView) empty.findViewById(R.id.text1)).getText().toString() : null;
    }

    /** The shown texts of the current day's rows, one string a row. */
    public static List<String> rows(ScheduleActivity schedule) {
        return rows((RecyclerView) page(schedule).findViewById(R.id.recyclerview));
    }

    public static List<String> rows(RecyclerView list) {
        // An exact 1080 by 20000 pixel size and a layout pass make every row exist as a child, not
        // only those within a screen's height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    public static String texts(View view) {
        // Hidden views add nothing; a visible TextView, buttons included, gives its text, and an
        // empty text is dropped by the caller's check.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                // Only non-empty parts are joined, so a game row reads 15:00|FUTEBOL FEMININO|...
                // with no doubled pipes.
                if (!text.isEmpty()) texts.append(texts.length() == 0 ? "" : "|").append(text);
            }
        }
        return texts.toString();
    }
}
