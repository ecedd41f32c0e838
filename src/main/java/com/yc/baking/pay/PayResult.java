/*
 * Reads the resultStatus entry from Alipay's payV2 result map and exposes it.
 */
package com.yc.baking.pay;

import java.util.Map;

/**
 * Alipay's payV2 result map.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null instead of throwing.
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
