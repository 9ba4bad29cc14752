package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import paystub.ProviderNotice;

/**
 * Stand-in for Alipay's PayTask. payV2 answers resultStatus "6001" (the user cancelled). Only a
 * test's own call answerPaid(true) makes it pay: then the payment provider's notification
 * (POST http://rental.example/notify/pay with ticket = the order info string) goes to the server
 * before it answers resultStatus "9000". Like the SDK's, payV2 blocks, so it is called off the main
 * thread.
 */
public class PayTask {

    private static volatile boolean answerPaid;

    /** For tests only: whether Alipay pays. Unpaid by default. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            ProviderNotice.paid(orderInfo);
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
