package com.valrabex.mvp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrabex.mvp.MainApplication;

/**
 * View and resource helpers working on the application context.
 */
public class UIUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return MainApplication.getInstance();
    }

    public static View inflate(int layoutRes) {
        return LayoutInflater.from(getContext()).inflate(layoutRes, null);
    }

    /**
     * Inflates with the root's layout params but does not attach; the caller adds the view.
     */
    public static View inflate(int layoutRes, ViewGroup root) {
        return LayoutInflater.from(getContext()).inflate(layoutRes, root, false);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(getContext(), drawableRes);
    }

    /**
     * Runs the task on the main thread after delayMillis.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static int px2dip(int px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
