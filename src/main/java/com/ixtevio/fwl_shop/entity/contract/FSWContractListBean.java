/*
 * Read-only contract record: name, the two party fields, start and end times and an image field,
 * all strings with getters only. The times are stored as given and never parsed.
 */
package com.ixtevio.fwl_shop.entity.contract;

/**
 * 合同（jiafang 甲方，yifang 乙方，img 合同图片）
 */
public class FSWContractListBean {
    private String name;
    private String jiafang;
    private String yifang;
    private String start_time;
    private String end_time;
    private String img;

    public String getName() {
        return name;
    }

    public String getJiafang() {
        return jiafang;
    }

    public String getYifang() {
        return yifang;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getImg() {
        return img;
    }
}
