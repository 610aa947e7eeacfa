/* Stand-in for Umeng share 6.x's WeChat callback (com.umeng.weixin.callback): the real service can't be had
   here; WeChat never calls back, so this screen just closes at once. */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
