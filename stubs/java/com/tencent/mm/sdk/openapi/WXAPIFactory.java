/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the real service can't be had here; nothing is
   ever paid. A PayReq is answered "cancelled" (-2) through the app's WXPayEntryActivity, as WeChat would. */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    /** The errCode every pay answer carries. No main code changes it; only a test may, by reflection. */
    private static int payErrCode = -2;

    /** The activity WeChat calls back with the pay result (in the package of the calling context). */
    private static final String PAY_CALLBACK_ACTIVITY = "com.zendatro.shangpin.wxapi.WXPayEntryActivity";

    // Extras of the callback intent that describe the response.
    private static final String EXTRA_RESP_TYPE = "wxapi_standin_resp_type";
    private static final String EXTRA_ERR_CODE = "wxapi_standin_err_code";
    private static final String EXTRA_ERR_STR = "wxapi_standin_err_str";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        /** There is no WeChat to register with; the app id is not needed. */
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        /** Only pay requests are known: the pay answer is delivered to the app's callback activity. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context, PAY_CALLBACK_ACTIVITY);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_RESP_TYPE, PayResp.TYPE_PAY);
            intent.putExtra(EXTRA_ERR_CODE, payErrCode);
            intent.putExtra(EXTRA_ERR_STR, payErrCode == 0 ? null : "not paid (stand-in)");
            context.startActivity(intent);
            return true;
        }

        /** Rebuilds the response carried by a callback intent and hands it to the handler. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_RESP_TYPE, 0) != PayResp.TYPE_PAY) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            handler.onResp(resp);
            return true;
        }
    }
}
