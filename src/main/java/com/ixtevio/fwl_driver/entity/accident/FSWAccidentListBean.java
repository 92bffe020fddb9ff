/*
 * Holds one accident report row: its id, a short description and the is_handled flag, all stored
 * as strings.
 */
package com.ixtevio.fwl_driver.entity.accident;

/**
 * 事故上报，is_handled 为 "1" 时已处理
 */
public class FSWAccidentListBean {
    private String id;
    private String is_handled;
    private String description;

    public String getId() {
        return id;
    }

    public String getIs_handled() {
        return is_handled;
    }

    public String getDescription() {
        return description;
    }
}
