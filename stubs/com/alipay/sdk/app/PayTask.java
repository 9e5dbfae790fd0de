/*
 * Stand-in for Alipay's client SDK class com.alipay.sdk.app.PayTask (billing; the SDK is not
 * served). No payment is ever made: payV2 answers that the order was not paid (resultStatus
 * "4000"). Only test code (same package) may set outcome to "9000" (paid) or "6001" (cancelled).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    static final String UNPAID = "4000";
    static final String PAID = "9000";
    static final String CANCELLED = "6001";

    /** Result status answered by payV2; set only by test code. */
    static volatile String outcome = UNPAID;

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo        signed order string (key="value" pairs joined by &amp;)
     * @param isShowPayLoading ignored here (no payment screen)
     * @return resultStatus, memo and result, as the SDK's map
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = outcome;
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        if (PAID.equals(status)) {
            answer.put("memo", "支付成功");
        } else if (CANCELLED.equals(status)) {
            answer.put("memo", "用户中途取消");
        } else {
            answer.put("memo", "订单支付失败");
        }
        // the order as handed in, with whether it was paid
        answer.put("result", orderInfo + "&success=\"" + PAID.equals(status) + "\"");
        return answer;
    }
}
