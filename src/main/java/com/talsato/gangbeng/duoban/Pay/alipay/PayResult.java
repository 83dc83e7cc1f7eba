package com.talsato.gangbeng.duoban.Pay.alipay;

import java.util.Map;

/**
 * The result map of PayTask.payV2: "resultStatus" ("9000" = paid) and "memo".
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * The text Alipay gives about the outcome.
     */
    public String getMessage() {
        return memo;
    }
}
