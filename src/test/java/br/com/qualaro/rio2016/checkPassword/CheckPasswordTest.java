/*
 * Checks the screen that verifies the current password before the change screen opens. A blank
 * entry shows the field's error without a request; a wrong one makes one check request, shows a
 * toast and starts nothing; with no user signed in, Next opens the login screen. count(CHECK) is
 * used to tell apart requests that were sent from those never made.
 */
package br.com.qualaro.rio2016.checkPassword;

import android.app.Application;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.loginFavorite.ActivityLoginFavorite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The current password must match before the change screen opens. */
public class CheckPasswordTest extends AppTest {

    /**
     * The exact line logged for user 1's check; count matches against it.
     */
    private static final String CHECK = "POST /api/v1/users/1/check_password";

    @Test
    public void emptyOrWrongPasswordStaysHere() {
        Application app = RuntimeEnvironment.getApplication();
        signIn(1, "Ana Souza", "ana@exemplo.com.br");
        CheckPasswordActivity check = Robolectric.buildActivity(CheckPasswordActivity.class).setup().get();
        EditText pass = (EditText) check.findViewById(R.id.edit_pass);

        // Blank input: the field's error, and no call.
        pass.setText("   ");
        check.findViewById(R.id.button_next).performClick();
        assertEquals(app.getString(R.string.invalid_pass), ((TextInputLayout) check.findViewById(R.id.inputPass)).getError());
        assertEquals(0, count(CHECK));

        // A wrong password: the server answers check false, and the screen says so and stays.
        pass.setText("senha999");
        check.findViewById(R.id.button_next).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, count(CHECK));
        assertEquals(app.getString(R.string.invalid_pass), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void withNoUserNextOpensTheLogin() {
        // No signIn happens in this test, so the check screen has no user.
        CheckPasswordActivity check = start(CheckPasswordActivity.class, null);
        type(check, R.id.edit_pass, "senha123");
        check.findViewById(R.id.button_next).performClick();
        assertEquals(ActivityLoginFavorite.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }
}
