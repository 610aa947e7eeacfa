/*
 * Runs an Alipay payment off the main thread and reports the outcome as a PayEvent on the default
 * EventBus. The constructor starts the payment at once, so creating the object is what triggers
 * it. The SDK result string is reduced to its status code, and "9000" maps to success.
 */
package com.valrabex.mvp.payment.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.valrabex.mvp.utils.LogUtils;
import com.valrabex.redflydragon.cart.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

public class AliPayUtil {
    /**
     * Must be an Activity, because doInBackground casts it to one for PayTask.
     */
    private final Context context;

    private class DoPaymentTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // PayTask.pay blocks until the user finishes in the Alipay flow, which is why it runs
            // in doInBackground and not on the main thread.
            return AliPayUtil.parseStatus(new PayTask((Activity) AliPayUtil.this.context).pay(strings[0]));
        }

        @Override
        protected void onPostExecute(String s) {
            LogUtils.e("bj===============支付宝返回码" + s);
            // The event is built with 1 here, while the WeChat pay entry builds it with 2.
            PayEvent payEvent = new PayEvent(1);
            // Only status "9000" sets payResult to 1; any other code, including one left unparsed,
            // sets 2.
            if (s.equals("9000")) {
                payEvent.payResult = 1;
            } else {
                payEvent.payResult = 2;
            }
            EventBus.getDefault().post(payEvent);
        }
    }

    public AliPayUtil(Context context, String sign) {
        this.context = context;
        new DoPaymentTask().execute(new String[]{sign});
    }

    /**
     * Extracts the text between "resultStatus={" and "};memo", so "resultStatus={9000};memo={}"
     * yields "9000".
     */
    public static String parseStatus(String result) {
        String start = "resultStatus={";
        String end = "};memo";
        String status = result;
        int statusStart = result.indexOf(start);
        int len = start.length();
        try {
            statusStart += len;
            if (end != null) {
                status = result.substring(statusStart, result.indexOf(end));
            } else {
                status = result.substring(statusStart);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }
}
