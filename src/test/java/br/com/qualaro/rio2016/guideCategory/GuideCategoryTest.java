/*
 * Opens the guide from the drawer, checks that each GuideCategory value gets one tile showing its
 * icon and title images, and that tapping a tile opens that category's event list.
 */
package br.com.qualaro.rio2016.guideCategory;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.listEvent.ListEventActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The guide's categories, reached from the drawer. */
public class GuideCategoryTest extends AppTest {

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void theEightCategoriesShowAndATileOpensItsList() throws Exception {
        Activity home = launch();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_guide_rio, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GuideCategoryRioActivity.class.getName(), next.getComponent().getClassName());
        GuideCategoryRioActivity guide = Robolectric.buildActivity(GuideCategoryRioActivity.class, next).setup().get();

        RecyclerView grid = (RecyclerView) guide.findViewById(R.id.rv_list);
        GuideCategory[] categories = GuideCategory.values();
        assertEquals(categories.length, grid.getChildCount());
        for (int i = 0; i < categories.length; i++) {
            ImageView icon = (ImageView) grid.getChildAt(i).findViewById(R.id.iconImageView);
            ImageView title = (ImageView) grid.getChildAt(i).findViewById(R.id.imageViewTitle);
            // getCreatedFromResId gives the resource a drawable was loaded from, compared with the
            // enum's icon and titleEng ids; tiles follow the enum's order.
            assertEquals(categories[i].icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(categories[i].titleEng, shadowOf(title.getDrawable()).getCreatedFromResId());
        }

        // Index 3 is expected to be MUSIC, which reaches ListEventActivity as the CATEGORY
        // serializable extra.
        grid.getChildAt(3).performClick();
        Intent list = shadowOf(guide).getNextStartedActivity();
        assertEquals(ListEventActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(GuideCategory.MUSIC, list.getSerializableExtra(GuideCategoryRioActivity.CATEGORY));
    }
}
