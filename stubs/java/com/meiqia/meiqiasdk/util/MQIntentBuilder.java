/* Stand-in for the Meiqia customer-service SDK 3.x (com.meiqia.meiqiasdk): the real service can't be had
   here; the chat screen it opens is a placeholder that says so. */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQIntentBuilder {
    private final Context context;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    /** An intent for the (stand-in) chat screen. */
    public Intent build() {
        return new Intent(context, MQConversationActivity.class);
    }
}
