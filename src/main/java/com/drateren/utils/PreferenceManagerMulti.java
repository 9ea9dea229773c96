/*
 * Delegates to the framework PreferenceManager, so callers get the app's default preferences for
 * the given context.
 */
package com.drateren.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences.
 */
public class PreferenceManagerMulti {

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
