/*
 * Records a screen view with the application's default analytics tracker, using a string resource
 * as the screen name.
 */
package br.com.qualaro.rio2016.util;

import android.app.Activity;
import android.content.Context;

import br.com.qualaro.rio2016.application.Rio2016Application;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsUtil  {
    public static void logScreen(Context context, int resScreenName) {
        // The context must be an Activity whose application is a Rio2016Application; any other
        // context fails here with ClassCastException.
        Rio2016Application application =
                (Rio2016Application) ((Activity) context).getApplication();
        Tracker tracker = application.getDefaultTracker();
        tracker.setScreenName(context.getString(resScreenName));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
