/*
 * Stand-in for Alipay's PayTask (billing; the Alipay SDK is not here). payV2 answers as Alipay
 * does: resultStatus 4000 for an empty order, else 6001 (the user left the cashier unpaid), unless
 * a test's own call answerPaid(true) has set paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether Alipay answers paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * Answers at once without a cashier, unlike Alipay, whose payV2 shows payment and blocks until
     * done.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = orderInfo == null || orderInfo.isEmpty() ? "4000" : paid ? "9000" : "6001";
        result.put("resultStatus", status);
        result.put("memo", status.equals("9000") ? "" : status.equals("4000") ? "订单参数错误" : "用户中途取消");
        result.put("result", status.equals("9000") ? orderInfo : "");
        return result;
    }
}
