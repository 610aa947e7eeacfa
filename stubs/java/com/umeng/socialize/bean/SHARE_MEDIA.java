/* Stand-in for Umeng share 6.x (com.umeng.socialize): the real service can't be had here; only the members this app calls. */
package com.umeng.socialize.bean;

/** The platforms the app shares to or signs in with. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
