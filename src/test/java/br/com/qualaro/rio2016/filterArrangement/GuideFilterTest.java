package br.com.qualaro.rio2016.filterArrangement;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.listEvent.FragmentListEventPlace;
import br.com.qualaro.rio2016.listEvent.ListEventActivity;
import br.com.qualaro.rio2016.webservice.filter.Filter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide's places narrowed by neighbourhood through the filter screen. */
public class GuideFilterTest extends AppTest {

    @Test
    public void tickedNeighbourhoodsNarrowThePlacesUntilAllAreChosenAgain() {
        ListEventActivity list = start(ListEventActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListEventActivity.class)
                .putExtra("category", GuideCategory.GASTRONOMY));
        View places = places(list);
        // Waits for all three places to appear, so that every later comparison starts from the
        // unfiltered list.
        waitFor(() -> rows(places, R.id.txtTitleEvent).size() == 3);

        FilterActivity filter = openFilter(list, places);
        RecyclerView neighbourhoods = (RecyclerView) filter.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("Botafogo", "Copacabana", "Tijuca"), rows(neighbourhoods, R.id.txtNameArrangent));
        assertTrue(allTicked(filter));
        neighbourhoods.getChildAt(0).performClick();
        neighbourhoods.getChildAt(2).performClick();
        // Runs what the clicks posted to the main looper before any state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(allTicked(filter));
        assertEquals(Arrays.asList(true, false, true), ticks(neighbourhoods));
        List<String> stored = new ArrayList<>();
        // Active filters are stored under the category's key "gastronomia", and they are read back
        // here in the order they are stored.
        for (Filter active : Filter.getListActiveFilter("gastronomia")) {
            stored.add(active.getResourceName());
        }
        assertEquals(Arrays.asList("Botafogo", "Tijuca"), stored);

        // Closing the filter screen is what makes the places tab re-filter, so Cantina Copacabana,
        // the only place outside the two ticked neighbourhoods, drops out.
        filter.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filter.isFinishing());
        assertEquals(Arrays.asList("Bar do Zeca", "Tempero da Tijuca"), rows(places, R.id.txtTitleEvent));
        assertEquals("2 bairros", text(places, R.id.txtQtdNeighborhood));

        FilterActivity again = openFilter(list, places);
        // The click goes on the all row's label rather than its box, and it ticks the all row
        // again.
        again.findViewById(R.id.relativeLayoutCheckBox).findViewById(R.id.txtNameArrangent).performClick();
        assertTrue(allTicked(again));
        again.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Bar do Zeca", "Cantina Copacabana", "Tempero da Tijuca"), rows(places, R.id.txtTitleEvent));
        assertEquals("Todos os bairros", text(places, R.id.txtQtdNeighborhood));
    }

    /**
     * The click only records the intent; the test checks where it points and starts the screen
     * itself.
     */
    private FilterActivity openFilter(ListEventActivity list, View places) {
        places.findViewById(R.id.txtFilter).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), intent.getComponent().getClassName());
        // A default of -1 makes a missing type extra fail the assertion.
        assertEquals(FilterActivity.FILTER_TYPE_GUIDE_RIO, intent.getIntExtra(FilterActivity.EXTRA_FILTER_TYPE, -1));
        return start(FilterActivity.class, intent);
    }

    /** As AppTest's, then runs what the screen posted on its start. */
    @Override
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T screen = super.start(type, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * The places tab is found by fragment type, and the test fails if the screen has no such
     * fragment.
     */
    private static View places(ListEventActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentListEventPlace) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no places tab");
    }

    /**
     * Takes either the RecyclerView itself or a root holding R.id.recyclerview. Only children that
     * are already laid out are read.
     */
    private static List<String> rows(View root, int titleId) {
        RecyclerView list = root instanceof RecyclerView ? (RecyclerView) root : (RecyclerView) root.findViewById(R.id.recyclerview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(titleId);
            // Rows whose title view is missing or hidden are left out of the list.
            if (title != null && title.isShown()) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }

    /** The "all neighbourhoods" row above the list. */
    private static boolean allTicked(FilterActivity filter) {
        // The all row's box is looked up inside relativeLayoutCheckBox, so it is not confused with
        // the rows' boxes.
        return ((CheckBox) filter.findViewById(R.id.relativeLayoutCheckBox).findViewById(R.id.checkbox)).isChecked();
    }

    /** The rows' check boxes (their ids are rewritten by the adapter, so they are found by type). */
    private static List<Boolean> ticks(RecyclerView list) {
        List<Boolean> ticks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only direct children of each row are searched.
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof CheckBox) {
                    ticks.add(((CheckBox) row.getChildAt(j)).isChecked());
                }
            }
        }
        return ticks;
    }
}
