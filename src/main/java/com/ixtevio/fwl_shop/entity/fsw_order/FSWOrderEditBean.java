/*
 * Holds one read-only money string for a price difference.
 */
package com.ixtevio.fwl_shop.entity.fsw_order;

/**
 * 补差价金额
 */
public class FSWOrderEditBean {
    private String money;

    public String getMoney() {
        return money;
    }
}
