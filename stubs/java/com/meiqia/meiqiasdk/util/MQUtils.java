/* Stand-in for the Meiqia customer-service SDK 3.x (com.meiqia.meiqiasdk): the real service can't be had
   here; only the members this app calls. */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.widget.Toast;

public class MQUtils {
    private MQUtils() {
    }

    /** Shows a short toast of a string resource. */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
