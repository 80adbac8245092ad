/*
 * Robolectric tests that drive the signup screen through its own views and check three outcomes:
 * the record on the test server held in sServer, the signed-in User, and the latest toast. Each
 * test builds its activities with Robolectric, types into the form with fill, clicks, and then
 * blocks in waitFor until the screen finishes or the expected toast appears, because the requests
 * complete asynchronously. The social sign-ins take their accounts from JVM-wide system
 * properties, which the tests set before building the screen and clearAccounts removes afterwards.
 */
package br.com.qualaro.rio2016.signup;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.setting.ActivitySetting;
import br.com.qualaro.rio2016.util.FacebookUtils;
import br.com.qualaro.rio2016.webservice.WsAuthorization;
import br.com.qualaro.rio2016.webservice.user.User;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Signing up from Settings, with e-mail and password or with a social account. */
public class SignupActivityTest extends AppTest {

    /**
     * Checked against the entries of sServer.requests() only to prove that no registration went
     * out while validation failed; if the server recorded requests in another form, that
     * assertFalse would pass no matter what was sent.
     */
    private static final String REGISTER = "POST /api/v1/users";

    /**
     * System properties outlive a single test, so without this a Twitter or phone account set by
     * one test would still be active when a later test signs in.
     */
    @After
    public void clearAccounts() {
        System.clearProperty("rio2016.twitter.account");
        System.clearProperty("rio2016.digits.account");
    }

    @Test
    public void signsUpWithEmailFromSettings() throws Exception {
        Activity home = launch();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Activity settings =
                Robolectric.buildActivity(ActivitySetting.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.btSignup).performClick();
        SignupActivity signup =
                Robolectric.buildActivity(SignupActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        // Both e-mails match, both passwords match and the password has 8 characters, so every
        // check passes and the registration request is sent.
        fill(signup, "Gabriel Nunes", "gabriel@exemplo.com.br", "gabriel@exemplo.com.br", "rio2016!", "rio2016!");
        signup.findViewById(R.id.button_enter).performClick();
        // Registration completes asynchronously, so the result code, toast and server record can
        // only be read once the screen is finishing.
        waitFor(signup::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
        assertEquals("Cadastro realizado com sucesso.", ShadowToast.getTextOfLatestToast());
        // Matching the stored id with User.getCurrent proves the app signed in as the account it
        // just created, not merely that an account exists.
        JsonObject registered = sServer.user("gabriel@exemplo.com.br");
        assertEquals("Gabriel Nunes", registered.get("name").getAsString());
        assertEquals("rio2016!", registered.get("password").getAsString());
        assertEquals(registered.get("id").getAsInt(), User.getCurrent(signup).getId());
    }

    @Test
    public void invalidFieldsShowTheirErrorsWithNoRequestAndATakenEmailTheServersMessage() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // Requests counted before any click, so the check further down covers only what this
        // test's submissions sent and not earlier traffic.
        int sent = sServer.requests().size();

        // Only the confirmation differs (".com" against ".com.br"), and the mismatch error goes on
        // both e-mail fields.
        fill(signup, "Gabriel Nunes", "gabriel@exemplo.com.br", "gabriel@exemplo.com", "rio2016!", "rio2016!");
        signup.findViewById(R.id.button_enter).performClick();
        assertEquals("Os e-mails não conferem", error(signup, R.id.inputEmail));
        assertEquals("Os e-mails não conferem", error(signup, R.id.confirm_inputEmail));

        // An empty name, an address with no dot after the @, and passwords that differ in their
        // last character. The invalid address is flagged on the first e-mail field only, so the
        // confirmation field, which showed an error a moment ago, must show none now.
        fill(signup, "", "gabriel@exemplo", "gabriel@exemplo", "rio2016!", "rio2016?");
        signup.findViewById(R.id.button_enter).performClick();
        assertEquals("Nome inválido", error(signup, R.id.inputName));
        assertEquals("E-mail inválido", error(signup, R.id.inputEmail));
        assertNull(error(signup, R.id.confirm_inputEmail));
        assertEquals("As senhas não conferem", error(signup, R.id.inputPass));
        assertEquals("As senhas não conferem", error(signup, R.id.inputConfirmPass));

        // "rio16" has 5 characters, one below the minimum of 6. The message appears both as a
        // toast and on both password fields.
        fill(signup, "Gabriel Nunes", "gabriel@exemplo.com.br", "gabriel@exemplo.com.br", "rio16", "rio16");
        signup.findViewById(R.id.button_enter).performClick();
        assertEquals("A senha deve ter pelo menos 6 caracteres", ShadowToast.getTextOfLatestToast());
        assertEquals("A senha deve ter pelo menos 6 caracteres", error(signup, R.id.inputPass));
        assertEquals("A senha deve ter pelo menos 6 caracteres", error(signup, R.id.inputConfirmPass));
        // Only the requests sent since the count above are checked: none of the three invalid
        // submissions may have tried to register.
        assertFalse(sServer.requests().subList(sent, sServer.requests().size()).contains(REGISTER));

        fill(signup, "Outra Ana", "ana@exemplo.com.br", "ana@exemplo.com.br", "senha456", "senha456");
        signup.findViewById(R.id.button_enter).performClick();
        waitFor(() -> "E-mail já está em uso.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signup.isFinishing());
        assertNull(User.getCurrent(signup));
        assertEquals("Ana Souza", sServer.user("ana@exemplo.com.br").get("name").getAsString());
    }

    @Test
    public void socialAccountsUnknownToTheServerAreRegisteredFromTheSignupScreen() throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // as on a device without Google Play services: the Facebook SDK cannot bind its advertising-id service
        shadowOf(signup.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        signup.findViewById(R.id.signup_facebook).performClick();
        // Facebook's own login is skipped: the test reaches the listener that the screen's login
        // registered through callbackManager and calls onSucess with the profile that a successful
        // login would deliver.
        find(signup.callbackManager, FacebookUtils.OnFaceBookLoginListener.class, 4)
                .onSucess("Fernanda Reis", "fernanda@exemplo.com.br", "10150000000000077");
        waitFor(signup::isFinishing);
        // The server did not know this account, so the screen had to register it, and the Facebook
        // id was stored with it.
        assertEquals("10150000000000077", sServer.user("fernanda@exemplo.com.br").get("facebook_id").getAsString());

        // Each round signs out before building a fresh screen, so the User.getCurrent check at the
        // end reflects only the phone sign-in.
        WsAuthorization.logout(signup);
        System.setProperty("rio2016.twitter.account", "770000000009");
        signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.findViewById(R.id.signup_twiter).performClick();
        waitFor(signup::isFinishing);
        assertEquals("770000000009", sServer.user("novo.torcedor@exemplo.com.br").get("twitter_id").getAsString());

        WsAuthorization.logout(signup);
        System.setProperty("rio2016.digits.account", "+5521977770008");
        signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.findViewById(R.id.signup_phone).performClick();
        waitFor(signup::isFinishing);
        JsonObject registered = sServer.user("novo.digits@exemplo.com.br");
        assertEquals("880000000008", registered.get("digits_id").getAsString());
        // The Digits account carries only an id, a phone number and an e-mail, and the new user is
        // named after the e-mail's local part.
        assertEquals("novo.digits", User.getCurrent(signup).getName());
        assertEquals("Cadastro realizado com sucesso.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedTwitterEmailRequestHidesTheLoading() {
        System.setProperty("rio2016.twitter.account", "770000000003");
        // The next call to Twitter's verify_credentials, which supplies the account's e-mail,
        // fails with 403. The test then checks that the loading dialog is dismissed after the
        // failure toast.
        sServer.failNext("/1.1/account/verify_credentials", 403, "Sem permissão para o e-mail.");
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.findViewById(R.id.signup_twiter).performClick();
        waitFor(() -> "Não foi possível entrar com o Twitter.".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for the toast first ensures the failure path has run before the dialog's state
        // is read.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void fill(Activity signup, String name, String email, String confirmEmail, String pass,
                             String confirmPass) {
        // Parallel arrays in form order. setText replaces the contents, so passing "" empties a
        // field that an earlier fill had set.
        int[] ids = {R.id.name, R.id.email, R.id.confirm_email, R.id.pass, R.id.confirm_pass};
        String[] texts = {name, email, confirmEmail, pass, confirmPass};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) signup.findViewById(ids[i])).setText(texts[i]);
        }
    }

    private static String error(Activity activity, int id) {
        TextInputLayout layout = (TextInputLayout) activity.findViewById(id);
        // Returns null both when error display is turned off and when there is no error text, so
        // assertNull accepts either. For example, confirm_inputEmail passes in the second round
        // after showing a mismatch in the first.
        return layout.isErrorEnabled() && layout.getError() != null ? layout.getError().toString() : null;
    }
}
