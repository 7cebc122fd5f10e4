package com.draratro.Adapter;

import android.content.Context;

import com.draratro.AppDatabase;

/**
 * Singleton access to the app's Room database; it hands back AppDatabase's own instance, so the
 * migrations always apply.
 */
public class DatabaseClient {

    private static DatabaseClient instance;
    private AppDatabase appDatabase;

    public static synchronized DatabaseClient getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseClient();
        }
        // This is set again on every call, not only the first, so it always matches what
        // AppDatabase.getInstance returns now.
        instance.appDatabase = AppDatabase.getInstance(context);
        return instance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
