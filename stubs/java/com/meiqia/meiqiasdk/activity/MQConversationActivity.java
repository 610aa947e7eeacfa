/* Stand-in for the Meiqia customer-service SDK 3.x chat screen (com.meiqia.meiqiasdk): the real service
   can't be had here; this screen only says so, and closes on back like any activity. */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("客服会话(本机替身)");
        setContentView(text);
    }
}
