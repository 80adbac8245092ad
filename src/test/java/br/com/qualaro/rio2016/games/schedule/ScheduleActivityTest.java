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

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J41 and J46: the schedule by day, from the home screen's schedule button. */
@Config(qualifiers = "pt-rBR")
public class ScheduleActivityTest extends AppTest {

    /** The days' lists are cached for the whole process. */
    @Before
    public void clearCache() {
        ScheduleHelper.mMapSchedule.clear();
    }

    @Test
    public void scheduleButtonOpensOneTabPerDayWithThatDaysGames() {
        GamesActivity home = Robolectric.buildActivity(GamesActivity.class).setup().get();
        home.findViewById(R.id.btSchedule).performClick();
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        TabLayout tabs = (TabLayout) schedule.findViewById(R.id.tabs);
        assertEquals(19, tabs.getTabCount());
        assertEquals("03-qua", tabs.getTabAt(0).getText().toString());
        assertEquals("21-dom", tabs.getTabAt(18).getText().toString());

        waitFor(() -> !rows(schedule).isEmpty());
        assertEquals(Arrays.asList("15:00",
                "15:00|FUTEBOL FEMININO|Primeira fase|Estádio Olímpico Nilton Santos|BRA|x|CHN"), rows(schedule));

        select(schedule, 2);
        assertEquals(Arrays.asList("Cerimônia de abertura",
                "13:00", "13:00|VÔLEI FEMININO|Primeira fase|Maracanãzinho|JPN|x|ITA",
                "19:00", "19:00|FUTEBOL MASCULINO|Primeira fase|Estádio do Maracanã|GER|x|FRA"), rows(schedule));

        select(schedule, 18);
        assertEquals(Arrays.asList("09:00", "09:30|MARATONA FEMININA|Final|Sambódromo",
                "15:00", "15:45|BASQUETE MASCULINO|Final|Arena Carioca 1|USA|x|ESP",
                "Cerimônia de encerramento"), rows(schedule));
        assertEquals(1, count("GET /api/v1/schedules/plain?date=21%2F08%2F2016"));
    }

    @Test
    public void emptyDayFailedLoadAndNoConnectionShowTheirEmptyViews() {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        waitFor(() -> !rows(schedule).isEmpty());

        select(schedule, 3);
        assertEquals("Nenhum jogo neste dia", emptyTitle(schedule));

        sServer.failNext("/api/v1/schedules/plain", 500, "Falha");
        select(schedule, 5);
        assertEquals("Nenhum jogo neste dia", emptyTitle(schedule));
        assertEquals(1, count("GET /api/v1/schedules/plain?date=08%2F08%2F2016"));

        ConnectivityManager connectivity = (ConnectivityManager) schedule.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        select(schedule, 7);
        assertEquals("Sem conexão: não foi possível carregar os jogos", emptyTitle(schedule));
        assertEquals(0, count("GET /api/v1/schedules/plain?date=10%2F08%2F2016"));
    }

    @Test
    public void pullingDownAfterAFailedLoadFetchesTheDayAgain() {
        sServer.failNext("/api/v1/schedules/plain", 500, "Falha");
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        waitFor(() -> emptyTitle(schedule) != null);
        assertEquals("Nenhum jogo neste dia", emptyTitle(schedule));

        ((ScheduleFragment) schedule.getRegisteredFragment(0)).onRefresh();
        waitFor(() -> !rows(schedule).isEmpty());
        assertEquals(2, count("GET /api/v1/schedules/plain?date=03%2F08%2F2016"));
        assertEquals(Arrays.asList("15:00",
                "15:00|FUTEBOL FEMININO|Primeira fase|Estádio Olímpico Nilton Santos|BRA|x|CHN"), rows(schedule));
        assertEquals(null, emptyTitle(schedule));
    }

    /** Picks a day's tab and waits for the page to finish loading. */
    static void select(ScheduleActivity schedule, int tab) {
        ((TabLayout) schedule.findViewById(R.id.tabs)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tab, schedule.getCurrentTab());
        waitFor(() -> page(schedule).findViewById(R.id.progress_wheel).getVisibility() != View.VISIBLE
                && (!rows(schedule).isEmpty() || emptyTitle(schedule) != null));
    }

    static View page(ScheduleActivity schedule) {
        return schedule.getRegisteredFragment(schedule.getCurrentTab()).getView();
    }

    static int count(String request) {
        int count = 0;
        for (String made : sServer.requests()) {
            if (made.equals(request)) count++;
        }
        return count;
    }

    /** The empty view's title, or null while it is hidden. */
    static String emptyTitle(ScheduleActivity schedule) {
        View empty = page(schedule).findViewById(R.id.empty_layout);
        return empty.getVisibility() == View.VISIBLE ? ((TextView) empty.findViewById(R.id.text1)).getText().toString() : null;
    }

    /** The shown texts of the current day's rows, one string a row. */
    static List<String> rows(ScheduleActivity schedule) {
        return rows((RecyclerView) page(schedule).findViewById(R.id.recyclerview));
    }

    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) texts.append(texts.length() == 0 ? "" : "|").append(text);
            }
        }
        return texts.toString();
    }
}
