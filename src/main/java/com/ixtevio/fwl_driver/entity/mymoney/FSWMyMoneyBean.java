/*
 * Holds one page of fund records in fund_list, plus the end_id string the server returns with that
 * page.
 */
package com.ixtevio.fwl_driver.entity.mymoney;

import java.util.List;

/**
 * 资金明细的一页
 */
public class FSWMyMoneyBean {
    private List<FSWMyMoneyListBean> fund_list;
    private String end_id;

    public List<FSWMyMoneyListBean> getFund_list() {
        return fund_list;
    }

    public String getEnd_id() {
        return end_id;
    }
}
