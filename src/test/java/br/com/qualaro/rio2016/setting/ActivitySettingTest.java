/*
 * Checks the Settings screen reached through the home screen's drawer. For a signed-out user it
 * shows the login block; for a signed-in user it shows the user block, and the avatar loads from
 * the stored address through sServer. It also checks the Intents that the share and more-apps
 * entries start. openFromHome launches home, selects the drawer's settings item and builds
 * Settings from the Intent that selection recorded, so the screen starts as a user would reach it.
 */
package br.com.qualaro.rio2016.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.preferences.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings hub: the account state, sharing the app and the publisher's other apps. */
public class ActivitySettingTest extends AppTest {

    @Test
    public void showsTheLoginBlockLoggedOutAndTheUserWithAvatarAndEntriesLoggedIn() throws Exception {
        Activity settings = openFromHome();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.linearLayoutLogin).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.button_login).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btSignup).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.linearLayoutUser).getVisibility());

        // A user the server knows, stored the way the app stores it, with the avatar's address
        signIn(5, "Eva Rocha", "eva@exemplo.com.br");
        // The avatar address points at sServer, so its request log can later show the image was
        // fetched.
        PrefManager.getDefault(settings).getString(PrefManager.KEY_USR_PHOTO)
                .put(sServer.url() + "images/avatars/eva.png").commit();
        // Settings is built again because the first instance read the signed-out state during
        // setup.
        settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();

        assertEquals(View.GONE, settings.findViewById(R.id.linearLayoutLogin).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.linearLayoutUser).getVisibility());
        assertEquals("Eva Rocha", ((TextView) settings.findViewById(R.id.txtName)).getText().toString());
        for (int entry : new int[]{R.id.txtFavorite, R.id.txtCountrieFavorite, R.id.txtEditAlert, R.id.txtEditProfile,
                R.id.txtAbout}) {
            // isShown is true only when the view and all its ancestors are visible, so this also
            // checks the block holding the entries.
            assertTrue(settings.findViewById(entry).isShown());
        }
        ImageView avatar = (ImageView) settings.findViewById(R.id.profile_imageViewUser);
        // The avatar loads asynchronously. Each poll advances the main looper by 300 ms so posted
        // image work can run, and polling stops once the view holds a BitmapDrawable.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return avatar.getDrawable() instanceof BitmapDrawable;
        });
        assertTrue(sServer.requests().contains("GET /images/avatars/eva.png"));
    }

    @Test
    public void sharesTheAppAndOpensThePublishersPage() throws Exception {
        Activity settings = openFromHome();

        settings.findViewById(R.id.onClickShare).performClick();
        // Sharing wraps an ACTION_SEND text Intent in a chooser, and the inner Intent travels in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Compartilhar", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(settings.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.onClickMoreApps).performClick();
        // More-apps starts an ACTION_VIEW Intent on the publisher's store page.
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher"), store.getData());
    }

    /** The home screen, as the launcher starts it, then the drawer's Settings. */
    private static Activity openFromHome() throws Exception {
        Activity home = launch();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // performIdentifierAction runs the drawer item's handler as a tap would. The Intent that
        // handler started is then used to build Settings.
        return Robolectric.buildActivity(ActivitySetting.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }
}
