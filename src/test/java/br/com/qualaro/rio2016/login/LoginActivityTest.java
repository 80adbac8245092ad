/*
 * Exercises the login screen end to end under Robolectric against sServer: e-mail and password,
 * the server's error and form validation, signing up, and the Facebook, Twitter and phone
 * sign-ins. It also covers the route through Settings and the one through a favourite tapped while
 * logged out. Started screens are not launched by Robolectric; next builds whatever the previous
 * screen last started, and results are handed back by hand. Two system properties pick the Twitter
 * and phone accounts, so they are cleared after each test. A test that signs in twice logs out in
 * between, so the second sign-in starts with no current user.
 */
package br.com.qualaro.rio2016.login;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.listEvent.ListEventActivity;
import br.com.qualaro.rio2016.loginFavorite.ActivityLoginFavorite;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.setting.ActivitySetting;
import br.com.qualaro.rio2016.signup.SignupActivity;
import br.com.qualaro.rio2016.util.FacebookUtils;
import br.com.qualaro.rio2016.webservice.WsAuthorization;
import br.com.qualaro.rio2016.webservice.user.User;

import com.facebook.FacebookActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from Settings: e-mail and password, Facebook, Twitter and a phone number. */
public class LoginActivityTest extends AppTest {

    @After
    public void clearAccounts() {
        // System properties outlive a test, and the phone test never clears its own; clearing both
        // here also covers a test that fails before reaching its own clear.
        System.clearProperty("rio2016.twitter.account");
        System.clearProperty("rio2016.digits.account");
    }

    @Test
    public void logsInWithEmailAndSettingsShowsTheUser() throws Exception {
        Activity home = launch();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Kept as a controller, not just an activity, so the settings screen can be stopped while
        // login is on top and restarted afterwards like a real back navigation.
        ActivityController<ActivitySetting> settings =
                Robolectric.buildActivity(ActivitySetting.class, shadowOf(home).getNextStartedActivity()).setup();
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.linearLayoutLogin).getVisibility());

        settings.get().findViewById(R.id.button_login).performClick();
        LoginActivity login = next(settings.get());
        // Stopped here and restarted after the login so that what settings shows is what it builds
        // on coming back to the foreground.
        settings.pause().stop();
        // The e-mail is padded with spaces, and the login must still succeed with it.
        type(login, R.id.email, " ana@exemplo.com.br ");
        type(login, R.id.pass, "senha123");
        login.findViewById(R.id.button_login).performClick();
        waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        User.logout(); // only the stored copy is left
        settings.restart().start().resume();
        // After the restart the login block is hidden and the user block shows the stored user's
        // name.
        assertEquals(View.GONE, settings.get().findViewById(R.id.linearLayoutLogin).getVisibility());
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.linearLayoutUser).getVisibility());
        assertEquals("Ana Souza", ((TextView) settings.get().findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndAnInvalidFormSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "ana@exemplo.com.br");
        type(login, R.id.pass, "errada");
        login.findViewById(R.id.button_login).performClick();
        // The toast text is the message sServer sends for a wrong password. The screen stays open
        // and no user is stored.
        waitFor(() -> "E-mail ou senha inválidos.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(User.getCurrent(login));

        // Counted before the invalid attempt so that the last assertion proves the client-side
        // checks stopped the request.
        int requests = sServer.requests().size();
        type(login, R.id.email, "ana@exemplo");
        type(login, R.id.pass, "");
        login.findViewById(R.id.button_login).performClick();
        // Idling the main looper runs any work the click posted before the field errors are read.
        shadowOf(login.getMainLooper()).idle();
        assertEquals("E-mail inválido", error(login, R.id.inputEmail));
        assertEquals("Senha inválida", error(login, R.id.inputPass));
        // Searched for in the view tree, since the message is shown as a view rather than as a
        // toast.
        assertTrue(shows(login.getWindow().getDecorView(), "Dados inválidos"));
        assertEquals(requests, sServer.requests().size());
    }

    @Test
    public void signsUpFromTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button_signup).performClick();
        // Peeked and not taken, so next(login) can still consume the same started intent, while
        // started.intent stays available for delivering the result.
        ShadowActivity.IntentForResult started = shadowOf(login).peekNextStartedActivityForResult();
        SignupActivity signup = next(login);
        type(signup, R.id.name, "Helena Costa");
        for (int id : new int[]{R.id.email, R.id.confirm_email}) type(signup, id, "helena@exemplo.com.br");
        for (int id : new int[]{R.id.pass, R.id.confirm_pass}) type(signup, id, "rio2016!");
        signup.findViewById(R.id.button_enter).performClick();
        waitFor(signup::isFinishing);

        // Robolectric does not pass results back by itself, so signup's result code goes to login
        // with the intent it was started with and no data. Login then finishes with RESULT_OK, and
        // the new account is current.
        shadowOf(login).receiveResult(started.intent, shadowOf(signup).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Helena Costa", User.getCurrent(login).getName());
    }

    @Test
    public void facebookLogsInAKnownIdAndRegistersAnUnknownOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A Facebook id sServer already knows logs in its existing user, id 2, without registering
        // anyone.
        facebookSignIn(login).onSucess("Bruno Lima", "bruno@exemplo.com.br", "10150000000000002");
        waitFor(login::isFinishing);
        assertEquals(2, User.getCurrent(login).getId());

        // Logging out between the two sign-ins makes the second one start with no current user.
        WsAuthorization.logout(login);
        int users = sServer.users().size();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        facebookSignIn(login).onSucess("Fernanda Reis", "fernanda@exemplo.com.br", "10150000000000077");
        waitFor(login::isFinishing);

        JsonObject registered = sServer.user("fernanda@exemplo.com.br");
        assertEquals("10150000000000077", registered.get("facebook_id").getAsString());
        // An unknown Facebook id registers exactly one new user on sServer, stored with that id
        // and the e-mail given by the SDK's answer.
        assertEquals(users + 1, sServer.users().size());
        assertEquals("Fernanda Reis", User.getCurrent(login).getName());
    }

    @Test
    public void twitterLogsInItsAccountAndRegistersAnUnknownOne() {
        System.setProperty("rio2016.twitter.account", "770000000003");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button_login_twitter).performClick();
        waitFor(login::isFinishing);
        assertEquals("Carla Dias", User.getCurrent(login).getName());
        // The stored photo must be the full URL under sServer.url(), not a relative path.
        assertEquals(sServer.url() + "images/twitter/carladias.png", photo(login));

        WsAuthorization.logout(login);
        System.setProperty("rio2016.twitter.account", "770000000009");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button_login_twitter).performClick();
        waitFor(login::isFinishing);
        JsonObject registered = sServer.user("novo.torcedor@exemplo.com.br");
        assertEquals("770000000009", registered.get("twitter_id").getAsString());
        assertEquals("novotorcedor", User.getCurrent(login).getName());

        // With no account property set, the Twitter sign-in must fail with this toast instead of
        // finishing.
        System.clearProperty("rio2016.twitter.account");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button_login_twitter).performClick();
        waitFor(() -> "Não foi possível entrar com o Twitter.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneLogsInItsAccountAndRegistersAnUnknownOneByTheEmailsName() {
        System.setProperty("rio2016.digits.account", "+5521988880004");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signup_phone).performClick();
        waitFor(login::isFinishing);
        assertEquals("Diego Alves", User.getCurrent(login).getName());

        WsAuthorization.logout(login);
        System.setProperty("rio2016.digits.account", "+5521977770008");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signup_phone).performClick();
        waitFor(login::isFinishing);
        JsonObject registered = sServer.user("novo.digits@exemplo.com.br");
        assertEquals("880000000008", registered.get("digits_id").getAsString());
        assertEquals("novo.digits", registered.get("name").getAsString());
        assertEquals("novo.digits", User.getCurrent(login).getName());
    }

    @Test
    public void aFavouriteTappedLoggedOutLeadsToTheLoginAndBackWithAStoredUser() {
        // The category extra picks which guide the event list shows; here it is sports.
        Intent guide = new Intent().putExtra("category", GuideCategory.SPORTS);
        Activity sports = Robolectric.buildActivity(ListEventActivity.class, guide).setup().get();
        RecyclerView list = (RecyclerView) sports.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() > 0);

        // Tapped while logged out, the favourite button opens the login gate instead of
        // favouriting.
        list.getChildAt(0).findViewById(R.id.imageButtonFavorite).performClick();
        Activity gate = next(sports);
        assertTrue(gate instanceof ActivityLoginFavorite);
        // The gate finishes itself at once and only starts LoginActivity, so backing out of the
        // login leads to the list, not the gate.
        assertTrue(gate.isFinishing());
        LoginActivity login = next(gate);
        type(login, R.id.email, "ana@exemplo.com.br");
        type(login, R.id.pass, "senha123");
        login.findViewById(R.id.button_login).performClick();
        waitFor(login::isFinishing);

        // The user stored by the login is visible from the list screen too, so the second tap is
        // sent to sServer as a favourite for user 1.
        assertEquals(1, User.getCurrent(sports).getId());
        int favorites = sServer.favorites(1).size();
        list.getChildAt(0).findViewById(R.id.imageButtonFavorite).performClick();
        waitFor(() -> sServer.favorites(1).size() == favorites + 1);
    }

    /**
     * Taps the Facebook button: the real SDK opens its own log-in screen, which cannot sign in here. The
     * listener the screen handed to FacebookUtils, held by the callback registered with the screen's
     * CallbackManager, then stands for the SDK's answer (name, e-mail and id). As on a device without
     * Google Play services, the SDK's advertising-id service cannot be bound.
     */
    private static FacebookUtils.OnFaceBookLoginListener facebookSignIn(LoginActivity login) throws Exception {
        shadowOf(login.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        login.findViewById(R.id.button_login_facebook).performClick();
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), started.getComponent().getClassName());
        // The non-null assertion makes a listener that cannot be found fail here, at the tap,
        // rather than as a NullPointerException in the caller.
        FacebookUtils.OnFaceBookLoginListener listener =
                find(login.callbackManager, FacebookUtils.OnFaceBookLoginListener.class, 4);
        assertNotNull(listener);
        return listener;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) {
        // Takes the screen that from started last and removes it from the shadow's queue. If from
        // started nothing, getComponent fails on a null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The cast is unchecked, so a caller that asks for the wrong type gets a
            // ClassCastException at the assignment, not here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Null when the field has no error, so an assertion can check for its absence.
        return error == null ? null : error.toString();
    }

    private static String photo(Activity activity) {
        // The photo preference as stored, or an empty string when none is saved.
        return PrefManager.getDefault(activity).getString(PrefManager.KEY_USR_PHOTO).getOr("");
    }

    /**
     * Depth-first search of the view tree for any TextView, buttons included, whose text equals
     * text exactly. It returns at the first match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
