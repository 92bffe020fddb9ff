/*
 * Tag record whose id, name and selection flag can all be set; id has a setter but no getter.
 * isselect has no initial value, unlike the "0" default in other beans, so it reads null until
 * set.
 */
package com.ixtevio.fwl_shop.entity.delivery;

/**
 * 备注标签，isselect 为 "1" 时选中
 */
public class FSWDeliveryRemakeBean {
    private String id;
    private String name;
    private String isselect;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsselect() {
        return isselect;
    }

    public void setIsselect(String isselect) {
        this.isselect = isselect;
    }
}
