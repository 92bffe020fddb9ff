package com.ixtevio.fwl_shop.activity.pay;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PayResultTest {

    // FSWPayListActivity 以 resultStatus 是否为 "9000" 判断支付宝支付是否成功
    @Test
    public void readsStatusAndResultFromThePayV2Map() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
        raw.put("memo", "");

        PayResult payResult = new PayResult(raw);

        assertEquals("9000", payResult.getResultStatus());
        assertEquals("{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}", payResult.getResult());
    }
}
