/*
 * Exposes six strings (app id, merchant id, prepay id, nonce string, timestamp and signature)
 * through getters only. Nothing in the class assigns them, so an instance's values always come
 * from outside it.
 */
package com.ixtevio.fwl_shop.entity.pay;

/**
 * 微信支付下单参数
 */
public class FSWWeChatPayOrderInfoBean {
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String paySign;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
