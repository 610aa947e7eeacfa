/*
 * Starts a WeChat Pay request from server-signed order parameters. The constructor copies the
 * bean's fields into a map keyed by lowercase names, registers the WeChat API under the app id and
 * sends the request immediately, so creating the object is what launches payment. The result comes
 * back through WXPayEntryActivity, not through this class.
 */
package com.valrabex.mvp.payment.weixin;

import android.content.Context;

import com.valrabex.redflydragon.cart.vo.WxPayVo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXPayUtil {
    private Map<String, String> map;
    private IWXAPI wxApi;

    public WXPayUtil(Context context, WxPayVo.SignParamsBean signParamsBean) {
        this.map = getValue(signParamsBean);
        // The API is created without an app id and registered with one on the next line; the
        // request must only be sent after registration.
        this.wxApi = WXAPIFactory.createWXAPI(context, (String) null);
        this.wxApi.registerApp("YOUR_WX_APP_ID");
        sendPayRequest(this.map);
    }

    public void sendPayRequest(Map<String, String> orderInfo) {
        // Each PayReq field is read from the map by the same key that getValue wrote; a key that
        // is absent leaves that field null.
        PayReq payReq = new PayReq();
        payReq.appId = orderInfo.get("appid");
        payReq.partnerId = orderInfo.get("partnerid");
        payReq.prepayId = orderInfo.get("prepayid");
        payReq.packageValue = orderInfo.get("package");
        payReq.nonceStr = orderInfo.get("noncestr");
        payReq.timeStamp = orderInfo.get("timestamp");
        payReq.sign = orderInfo.get("sign");
        this.wxApi.sendReq(payReq);
    }

    /**
     * Builds the map that sendPayRequest reads; renaming a key here without renaming it there
     * would leave that request field null.
     */
    public static Map<String, String> getValue(WxPayVo.SignParamsBean signParamsBean) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", signParamsBean.getAppid());
        hashMap.put("partnerid", signParamsBean.getPartnerid());
        hashMap.put("prepayid", signParamsBean.getPrepayid());
        hashMap.put("package", signParamsBean.getPackage());
        hashMap.put("noncestr", signParamsBean.getNoncestr());
        hashMap.put("timestamp", signParamsBean.getTimestamp());
        hashMap.put("sign", signParamsBean.getSign());
        return hashMap;
    }
}
