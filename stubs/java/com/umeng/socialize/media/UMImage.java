/* Stand-in for Umeng share 6.x (com.umeng.socialize): the real service can't be had here; only the members this app calls. */
package com.umeng.socialize.media;

import android.content.Context;

/** A thumbnail for a share: either an image URL or a drawable resource. */
public class UMImage {
    private final String url;
    private final int drawableRes;

    public UMImage(Context context, String url) {
        this.url = url;
        this.drawableRes = 0;
    }

    public UMImage(Context context, int drawableRes) {
        this.url = null;
        this.drawableRes = drawableRes;
    }

    public String getUrl() {
        return url;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
