/*
 * Writes debug, error and info lines to the Android log under the single tag in TAG, so one logcat
 * filter shows all of them.
 */
package com.valrabex.mvp.utils;

import android.util.Log;

/**
 * Log output under one fixed tag.
 */
public class LogUtils {
    private static final String TAG = "mvp";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
