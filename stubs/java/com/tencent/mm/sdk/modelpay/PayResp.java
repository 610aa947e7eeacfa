/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the real service can't be had here; only the members this app calls. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** The answer to a PayReq. */
public class PayResp extends BaseResp {
    /** The type number of pay responses, which the app compares getType() with. */
    public static final int TYPE_PAY = 5;

    @Override
    public int getType() {
        return TYPE_PAY;
    }
}
