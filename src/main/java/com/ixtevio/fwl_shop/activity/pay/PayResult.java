/*
 * Wraps the Map returned by an Alipay payment call, keeping only its "resultStatus" and "result"
 * entries; a missing key makes the matching getter return null.
 */
package com.ixtevio.fwl_shop.activity.pay;

import java.util.Map;

/**
 * 支付宝支付结果：PayTask.payV2 返回的 Map 中的 resultStatus（"9000" 为支付成功）和 result
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
