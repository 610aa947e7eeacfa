/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the real service can't be had here; only the members this app calls. */
package com.tencent.mm.sdk.modelbase;

/** A response coming back from WeChat: 0 = success, -2 = cancelled by the user. */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
