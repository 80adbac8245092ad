/*
 * Starts the app and checks the home screen and the navigation drawer under Robolectric. The first
 * test clears the static schedule cache so the home has to fetch today from the test server, then
 * checks that request, the bundled country and modality lists and the three home buttons. The
 * second fires drawer menu items through open, which reports the screen each item started.
 */
package br.com.qualaro.rio2016.games;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.Button;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.bynear.ListPlaceActivity;
import br.com.qualaro.rio2016.games.schedule.ScheduleHelper;
import br.com.qualaro.rio2016.guideCategory.GuideCategoryRioActivity;
import br.com.qualaro.rio2016.news.list.ListNewsActivity;
import br.com.qualaro.rio2016.setting.ActivitySetting;
import br.com.qualaro.rio2016.util.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the home screen and the drawer. */
public class GamesActivityTest extends AppTest {

    @Test
    public void homeStartsFromTheLauncherWithTodaysScheduleAndTheBundledLists() throws Exception {
        // mMapSchedule is static and outlives a test; clearing it forces the home to fetch today
        // again, so the request checked below belongs to this run.
        ScheduleHelper.mMapSchedule.clear();
        Activity home = launch();

        assertTrue(home instanceof GamesActivity);
        // The cache is keyed by today's midnight in milliseconds, so waiting for that key waits
        // for the home's fetch to finish.
        long today = DateUtils.setToMidnight(Calendar.getInstance()).getTimeInMillis();
        waitFor(() -> ScheduleHelper.mMapSchedule.containsKey(today));
        String date = DateUtils.millisToDateString(System.currentTimeMillis(), "dd/MM/yyyy");
        assertTrue(sServer.requests().contains("GET /api/v1/schedules/plain?date=" + date));

        assertEquals(10, ScheduleHelper.getListCountry().size());
        assertEquals(10, ScheduleHelper.getListModality().size());
        for (int id : new int[]{R.id.btSchedule, R.id.btMedalBoard, R.id.btResult}) {
            assertTrue(((Button) home.findViewById(id)).getText().length() > 0);
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        Activity home = launch();
        assertEquals(GuideCategoryRioActivity.class.getName(), open(home, R.id.nav_guide_rio));
        assertEquals(ListNewsActivity.class.getName(), open(home, R.id.nav_news));
        assertEquals(ListPlaceActivity.class.getName(), open(home, R.id.nav_near));
        assertEquals(ActivitySetting.class.getName(), open(home, R.id.nav_settings));

        // The settings screen carries the same drawer, and its games item must lead back to the
        // home.
        Activity settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals(GamesActivity.class.getName(), open(settings, R.id.nav_games));
    }

    /**
     * Fires the drawer item as if tapped and returns the class name of the activity it started;
     * getNextStartedActivity removes that intent, so each call sees only the screen its own item
     * opened.
     */
    private static String open(Activity screen, int item) {
        NavigationView drawer = (NavigationView) screen.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(item, 0);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }
}
