package com.valrabex.redflydragon.utils;

import android.content.Context;

public class Utils {

    /**
     * Status bar height in px, from the system's status_bar_height dimen; 0 when there is none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
