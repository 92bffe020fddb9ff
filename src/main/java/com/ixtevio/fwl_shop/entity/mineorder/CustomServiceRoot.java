/*
 * Wraps a list of CustomServiceList entries. The list starts empty, so getList returns a non-null
 * list until setList stores null.
 */
package com.ixtevio.fwl_shop.entity.mineorder;

import java.util.ArrayList;
import java.util.List;

public class CustomServiceRoot {
    private List<CustomServiceList> list = new ArrayList<>();

    public List<CustomServiceList> getList() {
        return list;
    }

    public void setList(List<CustomServiceList> list) {
        this.list = list;
    }
}
