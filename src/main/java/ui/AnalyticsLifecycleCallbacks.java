package ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Logs a screen view through the analytics helper each time an activity comes to the front.
 * The int picks the action; 0 (screen tracking) is the only one.
 */
public final class AnalyticsLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final int action;
    private final Application application;

    public AnalyticsLifecycleCallbacks(int action, Application application) {
        this.action = action;
        this.application = application;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Any action other than 0 logs nothing.
        if (action == 0) {
            // Runs on every resume, so coming back to a screen logs it again. The simple class
            // name is the screen name and the full name is the class.
            AnalyticsHelper.getInstance(application)
                    .logScreen(activity.getClass().getSimpleName(), activity.getClass().getName());
        }
    }

    /**
     * The interface requires the remaining callbacks; none of them does anything.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
