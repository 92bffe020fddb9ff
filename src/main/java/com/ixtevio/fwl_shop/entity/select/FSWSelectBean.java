/*
 * A serializable option with an id, a name and a string selection flag. The id can be set but not
 * read back here, while the name and the flag each have a getter and a setter.
 */
package com.ixtevio.fwl_shop.entity.select;

import java.io.Serializable;

/**
 * 通用选择项，isSelect 为 "1" 时选中
 */
public class FSWSelectBean implements Serializable {
    private String id;
    private String name;
    private String isSelect;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
