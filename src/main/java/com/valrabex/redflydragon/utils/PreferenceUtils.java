/*
 * Wraps the context's default SharedPreferences with typed getters and setters keyed by string.
 * Each call fetches the preferences afresh through preferences(), so callers hold no instance.
 * Writes go through apply(), which updates memory at once and saves to disk in the background, so
 * a read right after a write already sees the new value.
 */
package com.valrabex.redflydragon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's preferences.
 */
public class PreferenceUtils {

    /**
     * A key stored with another type makes SharedPreferences throw ClassCastException rather than
     * return the default.
     */
    public static String getPreference(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static boolean getPreference(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static int getPreference(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putPreference(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putPreference(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putPreference(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Removing a missing key has no effect; later reads return their default.
     */
    public static void removePreference(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
