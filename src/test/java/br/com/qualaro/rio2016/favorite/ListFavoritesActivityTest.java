package br.com.qualaro.rio2016.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.setting.ActivitySetting;
import br.com.qualaro.rio2016.webservice.user.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ListFavoritesActivityTest extends AppTest {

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

    private static ListFavoritesActivity openFromSettings() {
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        settings.findViewById(R.id.txtFavorite).performClick();
        return Robolectric.buildActivity(ListFavoritesActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static List<String> rows(Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.txtTitleEvent);
            TextView header = (TextView) row.findViewById(R.id.txtTitle);
            rows.add(title != null ? title.getText() + "|" + ((TextView) row.findViewById(R.id.txtPlaceEvent)).getText() : "# " + header.getText());
        }
        return rows;
    }

    @Test
    public void myFavouritesComeFromTheServer() {
        signIn(1, "Ana Souza", "ana@exemplo.com.br");
        ListFavoritesActivity screen = openFromSettings();
        waitFor(() -> rows(screen).size() == 3);
        System.out.println(rows(screen));
    }
}
