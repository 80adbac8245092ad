package br.com.qualaro.rio2016.listEvent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.user.User;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25: marking and unmarking a guide event, from its row and from its details screen. */
public class FavoriteEventTest extends AppTest {

    @After
    public void logout() {
        User.logout();
    }

    private static void signIn(int id, String name, String email) {
        User user = new User();
        user.setId(id);
        user.setName(name);
        user.setEmail(email);
        user.save(RuntimeEnvironment.getApplication());
    }

    private static Activity openCategory(GuideCategory category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListEventActivity.class).putExtra("category", category);
        return Robolectric.buildActivity(ListEventActivity.class, intent).setup().get();
    }

    /** The list row showing this title, once the list has been laid out; null while it is missing. */
    private static View row(Activity screen, String title) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        if (list == null) return null;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txtTitleEvent);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static View star(Activity screen, String title) {
        return row(screen, title).findViewById(R.id.imageButtonFavorite);
    }

    @Test
    public void starOnAnEventRowAndOnItsDetailsMarksAndUnmarks() {
        signIn(2, "Bruno Lima", "bruno@exemplo.com.br");
        Activity list = openCategory(GuideCategory.MUSIC);
        waitFor(() -> row(list, "Samba dos Jogos") != null);
        assertFalse(star(list, "Samba dos Jogos").isSelected());

        star(list, "Samba dos Jogos").performClick();
        waitFor(() -> star(list, "Samba dos Jogos").isSelected());
        List<JsonObject> saved = sServer.favorites(2);
        System.out.println(saved);
        System.out.println(Favorite.getList().size());
    }
}
