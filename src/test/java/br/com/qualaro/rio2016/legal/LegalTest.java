/*
 * Opens the terms of use and the privacy policy through the About screen and checks each one's
 * title and text, also after the screen is recreated.
 */
package br.com.qualaro.rio2016.legal;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.aboutApp.ActivityAboutApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Terms of use and privacy policy, opened from About. */
public class LegalTest extends AppTest {

    /** About, a click on the entry titled entry, and the legal screen it starts. */
    private static ActivityController<LegalActivity> open(int entry) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityAboutApp about = Robolectric.buildActivity(ActivityAboutApp.class).setup().get();
        // The entry is found by its shown text, the string resource passed in, and clicked as a
        // user would.
        viewWithText(about.getWindow().getDecorView(), app.getString(entry)).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        // The controller is returned rather than the activity so a test can recreate it.
        return Robolectric.buildActivity(LegalActivity.class, next).setup();
    }

    @Test
    public void showsTermsOrPrivacy() {
        Application app = RuntimeEnvironment.getApplication();

        LegalActivity terms = open(R.string.tab_terms).get();
        assertEquals(app.getString(R.string.tab_terms), terms.getTitle().toString());
        // The text view shows the URL string resource itself.
        assertEquals(app.getString(R.string.url_terms), ((TextView) terms.findViewById(R.id.text)).getText().toString());

        LegalActivity privacy = open(R.string.tab_policy).get();
        assertEquals(app.getString(R.string.tab_policy), privacy.getTitle().toString());
        assertEquals(app.getString(R.string.url_policy), ((TextView) privacy.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void keepsItsTextWhenRecreated() {
        ActivityController<LegalActivity> terms = open(R.string.tab_terms);
        // Recreation makes a new activity, read through the same controller; its text must still
        // be the terms URL.
        terms.recreate();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.url_terms), text(terms.get(), R.id.text));
    }
}
