/* Stand-in for Umeng share 6.x (com.umeng.socialize): the real service can't be had here. Sign-in answers
   "cancelled" unless the system property "umeng.uid" gives the identity to report (with "umeng.name" and
   "umeng.iconurl" if set). */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action numbers reported to UMAuthListener. */
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** No platform screen is ever opened, so there is no result to pass on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is held that needs releasing. */
    public void release() {
    }

    /** Signs in: on the main looper, onStart, then onComplete with the configured identity or onCancel. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                String uid = System.getProperty("umeng.uid");
                if (uid == null || uid.isEmpty()) {
                    listener.onCancel(platform, 0);
                    return;
                }
                Map<String, String> data = new HashMap<String, String>();
                data.put("uid", uid);
                putIfSet(data, "name", "umeng.name");
                putIfSet(data, "iconurl", "umeng.iconurl");
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    private static void putIfSet(Map<String, String> data, String key, String property) {
        String value = System.getProperty(property);
        if (value != null) {
            data.put(key, value);
        }
    }

    /** Signs out; there is no stored authorisation, so it only reports completion when asked to. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }
}
