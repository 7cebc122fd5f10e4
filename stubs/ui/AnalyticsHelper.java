package ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics service (no analytics backend can be reached here): one helper that
 * every screen logs its events and screen views through, writing each to the log.
 */
public final class AnalyticsHelper {

    private static final String TAG = "Analytics";
    private static AnalyticsHelper instance;

    private AnalyticsHelper() {
    }

    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + (params == null ? "" : " " + params));
    }

    public void logScreen(String screenName, String screenClass) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class", screenClass);
        logEvent("screen_view", params);
    }

    /** Logs a screen view named after the screen's class. */
    public void logScreen(Class<?> screen) {
        logScreen(screen.getSimpleName(), screen.getName());
    }
}
