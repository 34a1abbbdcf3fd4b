// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): Alipay is neither installed nor
// reachable here, so no payment can be made: payV2 answers "not paid" (resultStatus 4000) for
// every order, and the order stays unpaid on the server.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The payment went through. */
    public static final String STATUS_PAID = "9000";
    /** The payment failed (here: always, as Alipay is not available). */
    public static final String STATUS_FAILED = "4000";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the signed order string; answers the result map the real SDK answers (resultStatus, result, memo). */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Returns at once and ignores activity and showPayLoading; the real payV2 blocks the
        // calling thread while Alipay's pay flow runs.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_FAILED);
        result.put("result", "");
        result.put("memo", TextUtils.isEmpty(orderInfo) ? "The order is empty" : "Alipay is not available on this device");
        return result;
    }
}
