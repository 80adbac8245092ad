/*
 * Checks the About screen reached from Settings: it shows the app's name and version, and its two
 * legal entries open LegalActivity. The Settings activity is built and its About entry clicked,
 * and the Intent it queues is replayed to build the About activity. The helpers gather every
 * TextView under the About window's decor view once. Both legal entries are then found by their
 * string resources and clicked, and each started Intent is read back. The terms Intent carries no
 * EXTRA_IS_PRIVACY extra and the privacy Intent does.
 */
package br.com.qualaro.rio2016.aboutApp;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.legal.LegalActivity;
import br.com.qualaro.rio2016.setting.ActivitySetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About the app: Settings, Sobre, the name, the version and the two legal entries. */
public class AboutAppTest extends AppTest {

    /**
     * Walks the view tree depth first and appends each TextView in visit order; a TextView is not
     * a ViewGroup, so it ends its own branch.
     */
    private static void texts(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Compares with contentEquals because getText returns a CharSequence that need not be a
     * String; the first match wins, and no match fails the test with the missing text in the
     * message.
     */
    private static TextView withText(List<TextView> views, String text) {
        for (TextView view : views) {
            if (text.contentEquals(view.getText())) return view;
        }
        throw new AssertionError("no view shows " + text);
    }

    @Test
    public void showsNameVersionAndOpensTermsAndPrivacy() {
        Application app = RuntimeEnvironment.getApplication();
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        settings.findViewById(R.id.txtAbout).performClick();
        // The About activity is built from the very Intent Settings queued, so it receives
        // whatever extras Settings passes.
        ActivityAboutApp about = Robolectric.buildActivity(ActivityAboutApp.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        List<TextView> views = new ArrayList<>();
        // The list is gathered once and reused for both clicks below, which is enough because the
        // clicks start other screens instead of rebuilding this one.
        texts(about.getWindow().getDecorView(), views);
        withText(views, "Rio 2016");
        withText(views, "Versão 1.0");

        withText(views, app.getString(R.string.tab_terms)).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(LegalActivity.class.getName(), terms.getComponent().getClassName());
        // The two entries lead to the same activity, so only this extra tells terms and privacy
        // apart.
        assertFalse(terms.hasExtra(LegalActivity.EXTRA_IS_PRIVACY));

        withText(views, app.getString(R.string.tab_policy)).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(LegalActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.hasExtra(LegalActivity.EXTRA_IS_PRIVACY));
    }
}
