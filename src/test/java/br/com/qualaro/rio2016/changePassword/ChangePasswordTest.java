/*
 * Covers changing the password: reaching the check screen through Settings and Edit profile,
 * checking the current password, setting a new one and then logging in again with the old and new
 * passwords. Each screen is built from the Intent the previous one queued on its shadow activity.
 * The change screen is started for a result, and its result is replayed into the check screen.
 * logIn opens a fresh login screen and waits until it closes or shows a toast, returning "ok" or
 * the toast text.
 */
package br.com.qualaro.rio2016.changePassword;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.checkPassword.CheckPasswordActivity;
import br.com.qualaro.rio2016.login.LoginActivity;
import br.com.qualaro.rio2016.profile.ActivityEditProfile;
import br.com.qualaro.rio2016.setting.ActivitySetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change the password: Settings, Edit profile, the current password, then the new one. */
public class ChangePasswordTest extends AppTest {

    /** The change screen once the check screen has started it for a result. */
    private static ShadowActivity.IntentForResult startedForResult(CheckPasswordActivity check) {
        // Peeks instead of popping, so waitFor can poll this until the start appears and the test
        // can fetch it again afterwards.
        ShadowActivity.IntentForResult started = shadowOf(check).peekNextStartedActivityForResult();
        // Anything other than ChangePasswordActivity, or no start at all, yields null.
        return started != null && started.intent.getComponent().getClassName().equals(ChangePasswordActivity.class.getName())
                ? started : null;
    }

    /** The login screen with these credentials: "ok" when it logs in and closes, else its toast. */
    private static String logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.pass, password);
        // Resetting toasts first makes sure an earlier toast is not taken for this attempt's
        // answer.
        ShadowToast.reset();
        login.findViewById(R.id.button_login).performClick();
        // The login either closes on success or shows a toast on failure, so one of the two ends
        // the wait.
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login.isFinishing() ? "ok" : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changesThePassword() {
        Application app = RuntimeEnvironment.getApplication();
        signIn(1, "Ana Souza", "ana@exemplo.com.br");

        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        settings.findViewById(R.id.txtEditProfile).performClick();
        ActivityEditProfile profile = Robolectric.buildActivity(ActivityEditProfile.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.button_edit_pass).performClick();
        CheckPasswordActivity check = Robolectric.buildActivity(CheckPasswordActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();

        // The correct current password leads the check screen to start the change screen for a
        // result.
        type(check, R.id.edit_pass, "senha123");
        check.findViewById(R.id.button_next).performClick();
        waitFor(() -> startedForResult(check) != null);
        ShadowActivity.IntentForResult next = startedForResult(check);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next.intent)
                .setup().get();

        type(change, R.id.edt_pass, "novaSenha9");
        type(change, R.id.edt_confirm_pass, "novaSenha9");
        viewWithText(change.getWindow().getDecorView(), app.getString(R.string.button_change_pass)).performClick();
        waitFor(change::isFinishing);

        // The success toast and RESULT_OK are read from the change screen before its result is
        // sent to the check screen.
        assertEquals(app.getString(R.string.pass_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // The change screen's result reaches the check screen, which closes too.
        shadowOf(check).receiveResult(next.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertTrue(check.isFinishing());

        // After the change the old password is refused with the server's message and the new one
        // logs in.
        assertEquals("E-mail ou senha inválidos.", logIn("ana@exemplo.com.br", "senha123"));
        assertEquals("ok", logIn("ana@exemplo.com.br", "novaSenha9"));
    }

    @Test
    public void anEmptyEntryIsInvalidAndSendsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        signIn(5, "Eva Rocha", "eva@exemplo.com.br");
        // The change screen is opened directly, without an Intent from the check screen.
        ChangePasswordActivity change = start(ChangePasswordActivity.class, null);

        // The first click has a password but no confirmation; the second has an empty password,
        // and neither may reach the server.
        type(change, R.id.edt_pass, "novaSenha9");
        viewWithText(change.getWindow().getDecorView(), app.getString(R.string.button_change_pass)).performClick();
        type(change, R.id.edt_pass, "");
        viewWithText(change.getWindow().getDecorView(), app.getString(R.string.button_change_pass)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(viewWithText(change.getWindow().getDecorView(), app.getString(R.string.invalid_pass)));
        assertFalse(change.isFinishing());
        // The user's password is unchanged: "rio2016" still logs in.
        assertEquals("ok", logIn("eva@exemplo.com.br", "rio2016"));
        // No change_password request for user 5 was sent.
        assertFalse(requests().contains("POST /api/v1/users/5/change_password"));
    }
}
