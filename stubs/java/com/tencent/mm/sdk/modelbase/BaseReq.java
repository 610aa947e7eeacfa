/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the real service can't be had here; only the members this app calls. */
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
}
