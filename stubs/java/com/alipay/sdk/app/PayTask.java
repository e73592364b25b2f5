/*
 * Stand-in for the Alipay payment SDK's PayTask (com.alipay.sdk), which no registry serves.
 * Payment is a service that is not rebuilt: every payment answers unpaid (resultStatus "4000",
 * the order was not paid). Only a test's own call (setResultForTest) may set another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_NOT_PAID = "4000";
    private static volatile String testResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only: the resultStatus that the next payments answer; null for unpaid again.
     */
    public static void setResultForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /**
     * Ignores the order here; the Alipay SDK opens its payment screen.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus;
        result.put("resultStatus", status == null ? STATUS_NOT_PAID : status);
        result.put("memo", status == null ? "payment service not available, order not paid" : "");
        result.put("result", "");
        return result;
    }
}
