/*
 * Describes one payment option with an int id, a display name, an icon and two string flags for
 * selection and status. The icon and status flag can only be written here, while the id, name and
 * selection flag have both a getter and a setter.
 */
package com.ixtevio.fwl_shop.entity.pay;

/**
 * 支付方式：id 0 支付宝，1 微信
 */
public class FSWPayListBean {
    private int id;
    private String name;
    private String icon;
    private String isSelect;
    private String isStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setIsStatus(String isStatus) {
        this.isStatus = isStatus;
    }
}
