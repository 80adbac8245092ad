package br.com.qualaro.rio2016;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.stub.StandInServer;
import br.com.qualaro.rio2016.webservice.user.User;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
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

    /**
     * Parse, the current user and the preferences are kept in statics, and each test builds a new
     * application.
     */
    @After
    public void resetStatics() throws Exception {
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
}
