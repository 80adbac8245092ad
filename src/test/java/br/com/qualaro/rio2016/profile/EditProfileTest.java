/*
 * Drives the edit-profile screen with Robolectric, reaching it from Settings the way a user would.
 * It then checks the screen's reaction, the records in the server held in sServer, and the stored
 * preferences. Before every test, storeUser stores a signed-in user. openEditProfile keeps the
 * Settings controller in mSettings so a test can later pause and resume that same Settings
 * instance and see whether it shows the change. Saving goes through the options menu via save, and
 * asynchronous saves are awaited by polling isFinishing before results are asserted.
 */
package br.com.qualaro.rio2016.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.qualaro.rio2016.AppTest;
import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.loginFavorite.ActivityLoginFavorite;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.setting.ActivitySetting;
import br.com.qualaro.rio2016.webservice.WsAuthorization;
import br.com.qualaro.rio2016.webservice.user.User;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile and log out, from Settings with a stored user. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileTest extends AppTest {

    /**
     * Set only by openEditProfile and null otherwise. savingWithNoUserOpensTheLogin starts the
     * edit screen directly and never touches it.
     */
    private ActivityController<ActivitySetting> mSettings;

    /**
     * Runs before every test, so each one starts signed in as user id 1. A test that needs no user
     * has to log out itself.
     */
    @Before
    public void storeUser() {
        signIn(1, "Ana Souza", "ana@exemplo.com.br");
    }

    /** Settings, then its entry Editar perfil. */
    private ActivityEditProfile openEditProfile() {
        // setup() takes Settings through create, start and resume, so its views and click
        // listeners exist before the click below.
        mSettings = Robolectric.buildActivity(ActivitySetting.class).setup();
        mSettings.get().findViewById(R.id.txtEditProfile).performClick();
        // The click only records the Intent it started. Building the edit screen from that Intent
        // hands it whatever extras Settings put there.
        Intent next = shadowOf(mSettings.get()).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityEditProfile.class, next).setup().get();
    }

    private static void save(ActivityEditProfile activity) {
        // Fires the activity's save menu item as a tap would, without showing a toolbar.
        shadowOf(activity).clickMenuItem(R.id.menu_save);
    }

    private static CharSequence error(Activity activity, int id) {
        // The id must belong to a TextInputLayout. The result is null when no error text is set.
        return ((TextInputLayout) activity.findViewById(id)).getError();
    }

    /** A 600x400 picture in a file, as a gallery would hand it over. */
    private static Uri pictureFile() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Written to the app's cache directory so the picked Uri is a file Uri the activity can
        // open. PNG is lossless, so the 600 by 400 size survives to the activity's decode.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "foto.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void editsNameEmailAndPhoto() throws Exception {
        ActivityEditProfile profile = openEditProfile();
        // The name field is prefilled from the stored user before typing replaces it.
        assertEquals("Ana Souza", ((EditText) profile.findViewById(R.id.name)).getText().toString());
        type(profile, R.id.name, "Ana Paula Souza");
        type(profile, R.id.email, "ana.paula@exemplo.com.br");

        // The storage permission is asked first; once granted, the picker offers camera or gallery.
        Application app = RuntimeEnvironment.getApplication();
        profile.findViewById(R.id.btChangePhoto).performClick();
        // The first permission asked for must be storage. The test grants it on the application
        // shadow and then delivers the result to the activity itself.
        ShadowActivity.PermissionsRequest request = shadowOf(profile).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item position 1 of the picker is the one that starts the gallery, as the
        // ACTION_GET_CONTENT check below confirms.
        picker.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The result carries the picture file's Uri as its data, as a gallery app returns it.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(pictureFile()));

        save(profile);
        // The activity finishes once the save has completed, so waiting on isFinishing puts every
        // check below after the server's reply.
        waitFor(profile::isFinishing);

        assertEquals(app.getString(R.string.message_success_update_usr), ShadowToast.getTextOfLatestToast());
        // The server record is looked up by the new address, so finding it shows the email change
        // arrived.
        JsonObject held = sServer.user("ana.paula@exemplo.com.br");
        assertEquals("Ana Paula Souza", held.get("name").getAsString());
        byte[] avatar = sServer.uploadedAvatar(1);
        Bitmap uploaded = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
        // The upload is 300 by 300 although the picked picture was 600 by 400, so the picture is
        // resized before it is sent.
        assertEquals(300, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());
        // The avatar address the server holds must equal what is stored under KEY_USR_PHOTO.
        assertEquals(held.get("avatar").getAsString(),
                PrefManager.getDefault(app).getString(PrefManager.KEY_USR_PHOTO).getOr(""));

        // Back on Settings, and on a new start, the stored user carries the new name.
        mSettings.pause().resume();
        assertEquals("Ana Paula Souza", ((TextView) mSettings.get().findViewById(R.id.txtName)).getText().toString());
        // Dropping the in-memory user and fetching it again stands for a new start: the new email
        // has to come back from storage.
        User.logout();
        assertEquals("ana.paula@exemplo.com.br", User.getCurrent(app).getEmail());
    }

    @Test
    public void emptyNameOrBadEmailShowErrorsWithoutRequest() {
        ActivityEditProfile profile = openEditProfile();
        Application app = RuntimeEnvironment.getApplication();
        // Counts the requests made so far, so the loop at the end checks only the ones issued by
        // this test.
        int calls = sServer.requests().size();

        type(profile, R.id.name, "");
        save(profile);
        // An empty name sets an error on the name layout only, and the email layout's error stays
        // disabled.
        assertEquals(app.getString(R.string.invalid_name), error(profile, R.id.inputName));
        assertFalse(((TextInputLayout) profile.findViewById(R.id.inputEmail)).isErrorEnabled());

        type(profile, R.id.name, "Ana Souza");
        type(profile, R.id.email, "ana@exemplo");
        save(profile);
        // After the name is fixed its error is cleared, so errors are recomputed on each save. An
        // address with no dot after the @ is rejected.
        assertFalse(((TextInputLayout) profile.findViewById(R.id.inputName)).isErrorEnabled());
        assertEquals(app.getString(R.string.invalid_email), error(profile, R.id.inputEmail));

        // No call starts: no progress dialog, and the server saw no update.
        assertNull(ShadowDialog.getLatestDialog());
        // Runs any posted main-thread work before checking that the screen stayed open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(profile.isFinishing());
        // Any PUT to a users path among this test's requests fails the test, with the request line
        // as the message.
        for (String call : sServer.requests().subList(calls, sServer.requests().size())) {
            assertFalse(call, call.startsWith("PUT /api/v1/users/"));
        }
    }

    @Test
    public void aSuccessWithAnEmptyBodyClosesWithTheSuccessMessage() {
        ActivityEditProfile profile = openEditProfile();
        // Primes the next reply on the user's path with status 204 and an empty body. This is a
        // success status, and the screen must still close with the success toast.
        sServer.failNext("/api/v1/users/1", 204, "");
        save(profile);
        waitFor(profile::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_success_update_usr),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingWithNoUserOpensTheLogin() {
        // Signs out and starts the edit screen directly, so no user is stored and mSettings stays
        // null.
        WsAuthorization.logout(RuntimeEnvironment.getApplication());
        ActivityEditProfile profile = start(ActivityEditProfile.class, null);
        type(profile, R.id.name, "Ana Souza");
        type(profile, R.id.email, "ana@exemplo.com.br");
        save(profile);
        // With valid fields but no user, saving starts the login screen.
        assertEquals(ActivityLoginFavorite.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutForgetsTheUser() {
        ActivityEditProfile profile = openEditProfile();
        Application app = RuntimeEnvironment.getApplication();

        // The logout control is found by its visible text rather than by id.
        viewWithText(profile.getWindow().getDecorView(), app.getString(R.string.logout)).performClick();

        assertEquals("", PrefManager.getDefault(app).getString(PrefManager.KEY_USR).getOr(""));
        mSettings.pause().resume();
        assertEquals(View.VISIBLE, mSettings.get().findViewById(R.id.linearLayoutLogin).getVisibility());
        assertEquals(View.GONE, mSettings.get().findViewById(R.id.linearLayoutUser).getVisibility());

        // A new start reads the preferences afresh.
        PrefManager.mPrefManager = null;
        ActivitySetting restarted = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.linearLayoutLogin).getVisibility());
        assertNull(User.getCurrent(app));
    }
}
