/*
 * Carries the full record of one accident report for a detail view: order number, times, address,
 * remark, handling state and images. Every field is server text read through getters.
 */
package com.ixtevio.fwl_driver.entity.accident;

/**
 * 事故上报详情，image_list 为图片地址的 JSON 数组文本
 */
public class FSWConsultDetailBean {
    private String order_sn;
    private String create_time;
    private String description;
    private String address;
    private String remark;
    private String is_handled;
    private String handle_time;
    /**
     * Not a list: callers must parse this text as a JSON array before they can use the individual
     * image addresses.
     */
    private String image_list;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getIs_handled() {
        return is_handled;
    }

    public String getHandle_time() {
        return handle_time;
    }

    public String getImage_list() {
        return image_list;
    }
}
