package com.drateren.main;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context for code that has none of its own (utils/ColorUtils).
 */
public class MainApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Null until onCreate has run; after that the application context, which outlives any
     * activity.
     */
    public static Context getContext() {
        return context;
    }
}
