/* Stand-in for AndroidAutoLayout 1.4.5 (not served by Maven Central), written for this project:
   scales design pixels (an assumed 750x1334 px design) to the current display's pixel size. */
package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

public class AutoUtils {
    private static final int DESIGN_WIDTH = 750;
    private static final int DESIGN_HEIGHT = 1334;

    private AutoUtils() {
    }

    /*
     * auto/autoSize/autoTextSize: the library rescales the design values it read from its own
     * layout attributes. Views built in code carry no such attributes, and the callers often set
     * values already scaled with getPercent*Size, so scaling again would be wrong: these leave
     * the view as it is.
     */
    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }

    public static void autoTextSize(View view) {
    }

    /** Screen pixels per design pixel, vertically. */
    public static float getPercentHeight1px() {
        return (float) metrics().heightPixels / DESIGN_HEIGHT;
    }

    /** A width in design pixels, in screen pixels. */
    public static int getPercentWidthSize(int designSize) {
        return (int) ((long) designSize * metrics().widthPixels / DESIGN_WIDTH);
    }

    /** A height in design pixels, in screen pixels. */
    public static int getPercentHeightSize(int designSize) {
        return (int) ((long) designSize * metrics().heightPixels / DESIGN_HEIGHT);
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
