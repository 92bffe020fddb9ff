/*
 * Holds one fund record: title, time, type code and amount, every value kept as text.
 */
package com.ixtevio.fwl_driver.entity.mymoney;

/**
 * 资金明细，type：1 收入，2、3 支出（3 提现）
 */
public class FSWMyMoneyListBean {
    private String title;
    private String addtime;
    private String type;
    /**
     * Amount as text; parse it before totalling, and use type to decide its sign.
     */
    private String money;

    public String getTitle() {
        return title;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }
}
