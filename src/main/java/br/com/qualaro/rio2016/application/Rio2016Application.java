package br.com.qualaro.rio2016.application;

import br.com.qualaro.rio2016.base.BaseInteractorImpl;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.orm.SugarApp;
import com.parse.Parse;

/**
 * Starts Sugar (through SugarApp), Facebook and Parse, and keeps the analytics tracker of the
 * screens.
 */
public class Rio2016Application extends SugarApp {

    private static final String PARSE_APPLICATION_ID = "YOUR_PARSE_APPLICATION_ID";
    private static final String PARSE_CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";
    private static final String PARSE_HOST = "https://parse.example";
    private static final String TRACKING_ID = "YOUR_TRACKING_ID";

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        FacebookSdk.sdkInitialize(getApplicationContext());

        // With the rio2016.server setting, Parse goes to that server too.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(PARSE_APPLICATION_ID)
                .clientKey(PARSE_CLIENT_KEY)
                .server(BaseInteractorImpl.server(PARSE_HOST) + "/parse/")
                .build());
    }

    /**
     * Created on first use and shared by every screen.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
