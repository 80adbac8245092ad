/*
 * Checks the news list's sport filter under pt-BR resources. The test waits for the first news
 * items, taps the sport filter, and builds the filter screen from the recorded for-result intent.
 * It then checks the eight arrangements with Geral active, picks Natação and checks that a single
 * active filter remains. After the result is returned, it checks the reloaded list, its
 * arrangement label and the request the server saw. rows and title call layOut first, so that row
 * views exist before they are read.
 */
package br.com.qualaro.rio2016.filterArrangement;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.news.list.ListNewsActivity;
import br.com.qualaro.rio2016.webservice.filter.Filter;
import br.com.qualaro.rio2016.webservice.filter.ListFilter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news list's sport filter: the arrangements of the asset, a single active one, and the news of its topic. */
@Config(qualifiers = "pt-rBR")
public class NewsFilterTest extends AppTest {

    @Test
    public void pickingASportShowsOnlyItsNews() {
        ListNewsActivity news = Robolectric.buildActivity(ListNewsActivity.class).setup().get();
        RecyclerView newsList = (RecyclerView) news.findViewById(R.id.rv_list);
        // The filter link is tapped only once the list holds news items.
        waitFor(() -> newsList.getAdapter().getItemCount() > 0);

        news.findViewById(R.id.txtRedefinerSports).performClick();
        ShadowActivity.IntentForResult request = shadowOf(news).getNextStartedActivityForResult();
        assertEquals(ListNewsActivity.REQUEST_FILTER_NEWS, request.requestCode);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, request.intent).setup().get();
        RecyclerView sports = (RecyclerView) filter.findViewById(R.id.recyclerview);

        // first use: the asset's arrangements, the first of them active
        assertEquals(Arrays.asList("[x] Geral", "[ ] Futebol", "[ ] Vôlei", "[ ] Basquete", "[ ] Natação", "[ ] Atletismo",
                "[ ] Judô", "[ ] Futebol feminino"), rows(sports));

        // Row 4 is Natação. One click makes it the only active row, switching Geral off.
        sports.getChildAt(4).performClick();
        // tapping the active one again keeps it: the choice cannot be cleared
        sports.getChildAt(4).performClick();
        assertEquals("[x] Natação", rows(sports).get(4));
        assertEquals("[ ] Geral", rows(sports).get(0));
        ListFilter active = Filter.getListActiveFilter("news");
        assertEquals(1, active.size());
        assertEquals(6L, active.get(0).getResourceId());

        filter.onBackPressed();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The result is handed back with null data, so the reload below cannot depend on data
        // carried in the result.
        shadowOf(news).receiveResult(request.intent, Activity.RESULT_OK, null);
        // Waits for the reload to settle on exactly the two Natação items.
        waitFor(() -> newsList.getAdapter().getItemCount() == 2);

        assertEquals("Pedro Alves vai à final dos 100m livre", title(newsList));
        assertEquals("Natação", ((TextView) news.findViewById(R.id.txtNameArrangent)).getText().toString());
        assertTrue(sServer.requests().contains("GET /api/v1/olimpiadas/ece_frontpage/conteudo.json?topico=6&tiposDeConteudo=materia"));
    }

    /** Each row as "[x] name" or "[ ] name". */
    private static List<String> rows(RecyclerView list) {
        // Lays the list out before reading it, since only laid-out children are counted.
        layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add((checkBox(row).isChecked() ? "[x] " : "[ ] ") + ((TextView) row.findViewById(R.id.txtNameArrangent)).getText());
        }
        return rows;
    }

    /** The row's box (the adapter gives it the row's position as its id). */
    private static CheckBox checkBox(View row) {
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof CheckBox) return (CheckBox) group.getChildAt(i);
        }
        // Returns null when the row has no CheckBox among its direct children.
        return null;
    }

    private static String title(RecyclerView list) {
        layOut(list);
        return ((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString();
    }

    private static void layOut(RecyclerView list) {
        // An exact 1080 by 20000 size is tall enough that a child view is created for every row,
        // not only for a screen's worth.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }
}
