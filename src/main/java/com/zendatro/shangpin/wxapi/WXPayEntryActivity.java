/*
 * Receives WeChat Pay results, shows a toast for the outcome and posts a PayEvent on the default
 * EventBus. Both a fresh launch and a relaunch pass their intent to the WeChat API, which calls
 * back onResp; the activity finishes as soon as the result is handled.
 */
package com.zendatro.shangpin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrabex.mvp.MainApplication;
import com.valrabex.redflydragon.cart.event.PayEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import me.winds.widget.tips.ToastView;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    public void onCreate(Bundle savedInstanceState) {
        // Clearing the window background before the UI is set up keeps this short-lived activity
        // from drawing a visible screen.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent parses the WeChat callback in the intent and calls onReq or onResp on this
        // activity.
        this.api.handleIntent(getIntent(), this);
    }

    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        // When the activity is reused, the new intent is both stored and dispatched so a later
        // result is not missed.
        this.api.handleIntent(intent, this);
    }

    public void onReq(BaseReq baseReq) {
    }

    public void onResp(BaseResp baseResp) {
        PayEvent payEvent = new PayEvent(2);
        // Success needs both type 5 and errCode 0; an errCode of -2 counts as a cancel whatever
        // the type, and every other case is a failure, all with payResult 2.
        if (baseResp.getType() == 5 && baseResp.errCode == 0) {
            ToastView.showStyleToast(MainApplication.getInstance(), "支付成功", 0);
            payEvent.payResult = 1;
        } else if (baseResp.errCode == -2) {
            ToastView.showStyleToast(MainApplication.getInstance(), "支付取消", 0);
            payEvent.payResult = 2;
        } else {
            ToastView.showStyleToast(MainApplication.getInstance(), "支付失败!如有问题，请联系客服", 0);
            payEvent.payResult = 2;
        }
        EventBus.getDefault().post(payEvent);
        // Finishing only after the event is posted lets subscribers see the result before this
        // activity disappears.
        finish();
    }
}
