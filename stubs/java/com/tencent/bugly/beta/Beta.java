/*
 * Stand-in for Bugly's upgrade service (com.tencent.bugly:crashreport_upgrade): the served 1.5.23
 * fails in Beta.init(Context, boolean) under Robolectric (it needs Bugly's own start-up first, and
 * its upgrade dialogs use androidx), and the update server can't be had here. It knows of no
 * newer version.
 */
package com.tencent.bugly.beta;

import android.content.Context;
import android.widget.Toast;

public class Beta {
    private static Context context;

    public static void init(Context appContext, boolean isDebug) {
        context = appContext.getApplicationContext();
    }

    /** A check the user asked for says that this is the newest version. */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (isManual && !isSilence && context != null) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
