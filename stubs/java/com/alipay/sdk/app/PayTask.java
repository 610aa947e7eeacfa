/* Stand-in for the Alipay SDK (com.alipay.sdk.app): the real service can't be had here; nothing is ever
   paid. pay() answers at once with a "cancelled" (6001) result string. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The resultStatus every answer carries (9000 = paid). No main code changes it; only a test may, by reflection. */
    private static int resultStatus = 6001;

    /** The activity would host the Alipay screens; the stand-in shows none. */
    public PayTask(Activity activity) {
    }

    /** Returns "resultStatus={code};memo={text};result={}", the form the app parses. */
    public String pay(String orderInfo) {
        String memo = resultStatus == 9000 ? "" : "not paid (stand-in)";
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
    }
}
