/*
 * Reads the app's own PackageInfo through the application instance and returns its version code or
 * version name.
 */
package com.valrabex.mvp.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valrabex.mvp.MainApplication;

/**
 * Version of the installed app.
 */
public class PackageUtils {

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // When the package lookup fails, the code falls back to 0 and the name falls back to an
        // empty string.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        MainApplication context = MainApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
