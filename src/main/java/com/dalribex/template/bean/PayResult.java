package com.dalribex.template.bean;

import java.util.Map;

/**
 * The result map Alipay's PayTask.payV2 hands back. resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
