/*
 * Logs app start once and registers AnalyticsLifecycleCallbacks so every activity's lifecycle
 * events in this process reach it.
 */
package com.draratro;

import android.app.Application;
import android.util.Log;

import ui.AnalyticsLifecycleCallbacks;

public class DraratroApp extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("DraratroApp", "App started, initializing Analytics tracking...");

        registerActivityLifecycleCallbacks(new AnalyticsLifecycleCallbacks(0, this));
    }
}
