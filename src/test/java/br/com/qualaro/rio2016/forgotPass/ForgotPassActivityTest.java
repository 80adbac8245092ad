/*
 * Covers the forgotten-password screen in two tests. The first reaches it the way a user would:
 * from the home screen's navigation drawer to settings, then login, then the forgot link. Each
 * screen is built from the intent recorded by the one before. It then sends a padded address and
 * checks the confirmation toast and the trimmed address the server received. The second test
 * builds the screen directly, checks that an invalid address errors on the field and in a snackbar
 * without any request, and checks that an unknown address shows the server's message while the
 * screen stays open.
 */
package br.com.qualaro.rio2016.forgotPass;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.login.LoginActivity;
import br.com.qualaro.rio2016.setting.ActivitySetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Asking for a forgotten password from the login screen. */
public class ForgotPassActivityTest extends AppTest {

    @Test
    public void sendsTheResetForARegisteredEmail() throws Exception {
        // The screens are opened in order: home, settings, login, then the forgot-password screen.
        Activity home = launch();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Activity settings = next(home, ActivitySetting.class);
        settings.findViewById(R.id.button_login).performClick();
        Activity login = next(settings, LoginActivity.class);
        login.findViewById(R.id.forgot_pass).performClick();
        Activity forgot = next(login, ForgotPassActivity.class);

        ((EditText) forgot.findViewById(R.id.email)).setText(" ana@exemplo.com.br ");
        forgot.findViewById(R.id.button_send).performClick();
        // The screen finishing after a successful send is the signal to check the toast and the
        // server.
        waitFor(forgot::isFinishing);

        assertEquals("Enviamos um e-mail com as instruções para redefinir a senha.", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("ana@exemplo.com.br"), sServer.recoveryRequests());
    }

    @Test
    public void anUnknownEmailShowsTheServersMessageAndAnInvalidOneSendsNothing() {
        Activity forgot = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
        EditText email = (EditText) forgot.findViewById(R.id.email);
        int sent = sServer.requests().size();

        email.setText("ana@exemplo");
        forgot.findViewById(R.id.button_send).performClick();
        // Runs what the click posted, such as the snackbar, before the views are searched.
        shadowOf(forgot.getMainLooper()).idle();
        assertEquals("E-mail inválido", ((TextInputLayout) forgot.findViewById(R.id.inputEmail)).getError().toString());
        // on the field and in the snackbar
        assertEquals(2, count(forgot.getWindow().getDecorView(), "E-mail inválido"));
        assertEquals(sent, sServer.requests().size());

        email.setText("ninguem@exemplo.com.br");
        forgot.findViewById(R.id.button_send).performClick();
        // the app asks in the device's language: Robolectric's default English
        waitFor(() -> "E-mail not found.".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's error, the screen stays open for another try.
        assertFalse(forgot.isFinishing());
    }

    /**
     * Checks that the recorded intent targets the expected screen before building and setting that
     * screen up from it.
     */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Walks the whole view tree depth first, counting every TextView, EditTexts included, whose
     * full text equals the given text.
     */
    private static int count(View view, String text) {
        int found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }
}
