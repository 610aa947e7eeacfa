package com.valrabex.redflydragon.utils.statusutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valrabex.redflydragon.utils.Utils;

/**
 * Lets the content (an image header) run under a see-through status bar.
 */
public class StatusBarUtil {

    /**
     * Alpha of the dark StatusBarView laid over the image, so the status icons stay readable.
     */
    private static final int STATUS_BAR_ALPHA = 112;

    /**
     * Makes the status bar transparent with a translucent dark StatusBarView over it, and moves
     * needOffsetView down by the status bar height. Does nothing before KitKat.
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        addStatusBarView(activity);
        if (needOffsetView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin + getStatusBarHeight(activity),
                    params.rightMargin, params.bottomMargin);
            needOffsetView.setLayoutParams(params);
        }
    }

    public static int getStatusBarHeight(Context context) {
        return Utils.getStatusBarHeight(context);
    }

    /**
     * Adds the StatusBarView at the top of the decor view, or reuses the one added before.
     */
    private static void addStatusBarView(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        StatusBarView statusBarView = null;
        for (int i = 0; i < decorView.getChildCount(); i++) {
            if (decorView.getChildAt(i) instanceof StatusBarView) {
                statusBarView = (StatusBarView) decorView.getChildAt(i);
            }
        }
        if (statusBarView == null) {
            statusBarView = new StatusBarView(activity);
            decorView.addView(statusBarView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
        statusBarView.setBackgroundColor(Color.argb(STATUS_BAR_ALPHA, 0, 0, 0));
    }
}
