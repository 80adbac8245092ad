/*
 * Taps the home's results button and follows the started intent into the guide screen, whose list
 * should offer one item per GuideCategory value, with at least one laid out as a row.
 */
package br.com.qualaro.rio2016.games;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.guideCategory.GuideCategoryRioActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's results button opens the guide's categories, as the code does. */
public class ResultsButtonTest extends AppTest {

    @Test
    public void resultsButtonOpensTheGuideCategories() {
        GamesActivity home = Robolectric.buildActivity(GamesActivity.class).setup().get();
        home.findViewById(R.id.btResult).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GuideCategoryRioActivity.class.getName(), next.getComponent().getClassName());
        // The guide is built from the very intent the click produced, so any extras the home sets
        // reach it.
        GuideCategoryRioActivity guide = Robolectric.buildActivity(GuideCategoryRioActivity.class, next).setup().get();
        RecyclerView categories = (RecyclerView) guide.findViewById(R.id.rv_list);
        assertEquals(GuideCategory.values().length, categories.getAdapter().getItemCount());
        // An adapter count alone passes with nothing on screen; a child count above zero shows
        // rows were actually laid out.
        assertTrue(categories.getChildCount() > 0);
    }
}
