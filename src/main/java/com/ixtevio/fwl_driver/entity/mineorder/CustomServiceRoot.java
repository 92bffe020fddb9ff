/*
 * Wraps a list of customer-service entries that starts empty and is replaced wholesale by setList.
 */
package com.ixtevio.fwl_driver.entity.mineorder;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服Bean
 */

public class CustomServiceRoot {
    private List<CustomServiceList> list = new ArrayList<>();

    public List<CustomServiceList> getList() {
        return list;
    }

    public void setList(List<CustomServiceList> list) {
        this.list = list;
    }
}
