package br.com.qualaro.rio2016;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.stub.StandInServer;
import br.com.qualaro.rio2016.webservice.user.User;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, which one test class shares: it is
 * started before the application so that the server setting reaches Parse too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer sServer;

    private final List<ActivityController<?>> mScreens = new ArrayList<>();
    private int mFirstRequest;

    @BeforeClass
    public static void startServer() {
        sServer = StandInServer.start(0);
        System.setProperty("rio2016.server", sServer.url());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty("rio2016.server");
    }

    @Before
    public void markRequests() {
        mFirstRequest = sServer.requests().size();
    }

    /**
     * Closes the screens start() opened, the last first, and then, even if that fails, resets the
     * statics: Parse, the current user and the preferences are kept in statics, and each test builds
     * a new application.
     */
    @After
    public void resetStatics() throws Exception {
        try {
            Collections.reverse(mScreens);
            for (ActivityController<?> screen : mScreens) {
                screen.pause().stop().destroy();
            }
        } finally {
            User.logout();
            PrefManager.mPrefManager = null;
            for (String[] reset : new String[][]{{"com.parse.ParsePlugins", null}, {"com.parse.ParseCorePlugins", "getInstance"}}) {
                Class<?> type = Class.forName(reset[0]);
                Object target = null;
                if (reset[1] != null) {
                    Method instance = type.getDeclaredMethod(reset[1]);
                    instance.setAccessible(true);
                    target = instance.invoke(null);
                }
                Method method = type.getDeclaredMethod("reset");
                method.setAccessible(true);
                method.invoke(target);
            }
        }
    }

    /** Starts the activity that the manifest names as the launcher, as a device's home screen would. */
    protected static Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, main).setup().get();
    }

    /** Runs the main looper until the condition holds: answers arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Sets up the activity and keeps it, to be closed after the test. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mScreens.add(controller);
        return controller.get();
    }

    /** The requests of this test (the server lives as long as the test class). */
    protected List<String> requests() {
        List<String> all = sServer.requests();
        return all.subList(mFirstRequest, all.size());
    }

    /** How often the server has had this request, in this test class. */
    protected static int count(String request) {
        int count = 0;
        for (String made : sServer.requests()) {
            if (made.equals(request)) count++;
        }
        return count;
    }

    /** Stores a user the server knows the way the app's User class does, as a login would. */
    protected static void signIn(int id, String name, String email) {
        User user = new User();
        user.setId(id);
        user.setName(name);
        user.setEmail(email);
        user.save(RuntimeEnvironment.getApplication());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view below this one that shows the text, or null. */
    protected static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The first object of the type reachable from the object through its fields and map values: for
     * example the listener a screen handed to a library whose own part cannot run here.
     */
    protected static <T> T find(Object from, Class<T> type, int depth) throws IllegalAccessException {
        if (type.isInstance(from)) return type.cast(from);
        if (from == null || depth == 0) return null;
        if (from instanceof Map) {
            for (Object value : ((Map<?, ?>) from).values()) {
                T found = find(value, type, depth - 1);
                if (found != null) return found;
            }
            return null;
        }
        for (Field field : from.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) continue;
            field.setAccessible(true);
            T found = find(field.get(from), type, depth - 1);
            if (found != null) return found;
        }
        return null;
    }
}
