package br.com.qualaro.rio2016.changePassword;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.checkPassword.CheckPasswordActivity;
import br.com.qualaro.rio2016.login.LoginActivity;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.profile.ActivityEditProfile;
import br.com.qualaro.rio2016.setting.ActivitySetting;
import br.com.qualaro.rio2016.webservice.user.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Change the password (J08): Settings, Edit profile, the current password, then the new one. */
public class ChangePasswordTest extends AppTest {

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The login screen with these credentials: true when it logs in and closes. */
    private static boolean logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.pass, password);
        ShadowToast.reset();
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login.isFinishing();
    }

    @Test
    public void changesThePassword() {
        Application app = RuntimeEnvironment.getApplication();
        PrefManager.mPrefManager = null;
        User user = new User();
        user.setId(1);
        user.setName("Ana Souza");
        user.setEmail("ana@exemplo.com.br");
        user.save(app);

        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        settings.findViewById(R.id.txtEditProfile).performClick();
        ActivityEditProfile profile = Robolectric.buildActivity(ActivityEditProfile.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.button_edit_pass).performClick();
        CheckPasswordActivity check = Robolectric.buildActivity(CheckPasswordActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();

        type(check, R.id.edit_pass, "senha123");
        check.findViewById(R.id.button_next).performClick();
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (next[0] = shadowOf(check).getNextStartedActivityForResult()) != null);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next[0].intent)
                .setup().get();

        type(change, R.id.edt_pass, "novaSenha9");
        type(change, R.id.edt_confirm_pass, "novaSenha9");
        viewWithText(change.getWindow().getDecorView(), app.getString(R.string.button_change_pass)).performClick();
        waitFor(change::isFinishing);

        assertEquals(app.getString(R.string.pass_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        shadowOf(check).receiveResult(next[0].intent, Activity.RESULT_OK, new Intent());
        assertEquals(true, check.isFinishing());

        assertFalse(logIn("ana@exemplo.com.br", "senha123"));
        assertEquals(true, logIn("ana@exemplo.com.br", "novaSenha9"));
    }
}
