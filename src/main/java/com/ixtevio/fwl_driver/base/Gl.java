/*
 * Static state shared across the driver side: one Gson instance, the contract auth flag, the order
 * currently being handled, and access to the shop side's AESCrypt.
 */
package com.ixtevio.fwl_driver.base;

import com.google.gson.Gson;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderListBean;
import com.ixtevio.fwl_shop.Utils.encrypt.AESCrypt;

/**
 * 司机端静态共用的东西
 */
public class Gl {
    public static Gson gson = new Gson();
    // 司机的电子合同认证状态（与货主端的分开）
    public static boolean isContractAuth = false;
    // 当前操作的运单
    public static FSWOrderListBean orderBean;

    // 与货主端共用同一个 AESCrypt
    public static AESCrypt getAes() {
        return com.ixtevio.fwl_shop.base.Gl.getAes();
    }
}
