/*
 * Exercises the schedule's sport filter from a day page's filter bar, under pt-BR resources, with
 * helpers shared from ScheduleActivityTest. The test ticks Futebol alone, then adds Vôlei, then
 * picks the all row. Each time it checks the stored active filters, the page's rows and the filter
 * bar's text. openFilter taps the bar and saves the for-result request in mRequest, which
 * closeFilter later uses to hand the filter's result back. That means each closeFilter must follow
 * the openFilter of the same screen. The schedule cache is cleared before each test.
 */
package br.com.qualaro.rio2016.filterArrangement;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.games.schedule.ScheduleActivity;
import br.com.qualaro.rio2016.games.schedule.ScheduleHelper;
import br.com.qualaro.rio2016.webservice.filter.Filter;
import br.com.qualaro.rio2016.webservice.filter.ListFilter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static br.com.qualaro.rio2016.games.schedule.ScheduleActivityTest.openSchedule;
import static br.com.qualaro.rio2016.games.schedule.ScheduleActivityTest.page;
import static br.com.qualaro.rio2016.games.schedule.ScheduleActivityTest.rows;
import static br.com.qualaro.rio2016.games.schedule.ScheduleActivityTest.select;
import static br.com.qualaro.rio2016.games.schedule.ScheduleActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The schedule's sport filter, from the filter bar of a day's page. */
@Config(qualifiers = "pt-rBR")
public class ScheduleSportFilterTest extends AppTest {

    /**
     * Each match row as the shared rows helper gives it, with the row's texts joined by "|".
     */
    private static final String VOLLEYBALL = "13:00|VÔLEI FEMININO|Primeira fase|Maracanãzinho|JPN|x|ITA";
    private static final String FOOTBALL = "19:00|FUTEBOL MASCULINO|Primeira fase|Estádio do Maracanã|GER|x|FRA";

    @Before
    public void clearCache() {
        // mMapSchedule is static, so clearing it keeps one test's schedule from carrying into the
        // next.
        ScheduleHelper.mMapSchedule.clear();
    }

    @Test
    public void tickedSportsLimitTheScheduleAndAllClearsThem() {
        ScheduleActivity schedule = openSchedule();
        waitFor(() -> !rows(schedule).isEmpty());
        // After select(schedule, 2), the page shows the opening ceremony and two matches, each
        // under its time.
        select(schedule, 2);
        assertEquals(Arrays.asList("Cerimônia de abertura", "13:00", VOLLEYBALL, "19:00", FOOTBALL), rows(schedule));
        assertEquals("Todos os esportes|Filtrar", texts(page(schedule).findViewById(R.id.layout_filter)));

        FilterActivity filter = openFilter(schedule);
        assertEquals(Arrays.asList("Atletismo", "Basquete", "Futebol", "Judô", "Natação", "Vôlei"), sports(filter));
        // The first R.id.checkbox in the screen is the all box, which is ticked while no sport is
        // chosen.
        assertTrue(((CheckBox) filter.findViewById(R.id.checkbox)).isChecked());
        // Ticking one sport clears the all box.
        sport(filter, "Futebol").performClick();
        assertFalse(((CheckBox) filter.findViewById(R.id.checkbox)).isChecked());
        closeFilter(schedule, filter);

        ListFilter active = Filter.getListActiveFilter("schedule");
        assertEquals(1, active.size());
        assertEquals(1, active.get(0).getResourceId());
        assertEquals(Arrays.asList("Cerimônia de abertura", "19:00", FOOTBALL), rows(schedule));
        // The bar switches from the default text to a count, the singular "esporte" and a
        // "Redefinir" action.
        assertEquals("1|esporte|Redefinir", texts(page(schedule).findViewById(R.id.layout_filter)));

        filter = openFilter(schedule);
        // With Vôlei added, both matches show again, but the bar now counts 2 sports with the
        // plural word.
        sport(filter, "Vôlei").performClick();
        closeFilter(schedule, filter);
        assertEquals(Arrays.asList("Cerimônia de abertura", "13:00", VOLLEYBALL, "19:00", FOOTBALL), rows(schedule));
        assertEquals("2|esportes|Redefinir", texts(page(schedule).findViewById(R.id.layout_filter)));

        filter = openFilter(schedule);
        // The first txtNameArrangent in the screen is the all row's label. Clicking it re-ticks
        // the all box and empties the active filters.
        filter.findViewById(R.id.txtNameArrangent).performClick();
        assertTrue(((CheckBox) filter.findViewById(R.id.checkbox)).isChecked());
        closeFilter(schedule, filter);
        assertTrue(Filter.getListActiveFilter("schedule").isEmpty());
        assertEquals(Arrays.asList("Cerimônia de abertura", "13:00", VOLLEYBALL, "19:00", FOOTBALL), rows(schedule));
        assertEquals("Todos os esportes|Filtrar", texts(page(schedule).findViewById(R.id.layout_filter)));
    }

    /**
     * Shared between openFilter and closeFilter.
     */
    private ShadowActivity.IntentForResult mRequest;

    /** Taps the filter bar and opens the filter screen it asks for, with the sports loaded. */
    private FilterActivity openFilter(ScheduleActivity schedule) {
        page(schedule).findViewById(R.id.layout_filter).performClick();
        mRequest = shadowOf(schedule).getNextStartedActivityForResult();
        assertEquals(ScheduleActivity.REQUEST_FILTER, mRequest.requestCode);
        assertEquals(FilterActivity.FILTER_TYPE_SCHEDULE, mRequest.intent.getIntExtra(FilterActivity.EXTRA_FILTER_TYPE, -1));
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, mRequest.intent).setup().get();
        // Returns only once all six sports are listed.
        waitFor(() -> sports(filter).size() == 6);
        return filter;
    }

    /** Back from the filter screen hands its result to the schedule. */
    private void closeFilter(ScheduleActivity schedule, FilterActivity filter) {
        filter.onBackPressed();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The schedule receives the filter's own result code and result intent, keyed by the
        // original request intent.
        shadowOf(schedule).receiveResult(mRequest.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    private static List<String> sports(FilterActivity filter) {
        return rows((RecyclerView) filter.findViewById(R.id.recyclerview));
    }

    private static View sport(FilterActivity filter, String name) {
        RecyclerView list = (RecyclerView) filter.findViewById(R.id.recyclerview);
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txtNameArrangent)).getText().toString().equals(name)) return row;
        }
        // Fails the test when no row bears the name.
        throw new AssertionError("no sport " + name);
    }
}
