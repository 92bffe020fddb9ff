/*
 * Turns the plain strings in activity.list into unselected FSWSelectBean items, using each index
 * as the id text and the string as the name; for example, ["a","b"] becomes ids "0" and "1".
 */
package com.ixtevio.fwl_shop.activity.select.P;

import com.ixtevio.fwl_shop.activity.select.FSWSelectCommonActivity;
import com.ixtevio.fwl_shop.entity.select.FSWSelectBean;

import java.util.ArrayList;
import java.util.List;

public class FSWSelectCommonDataP {
    FSWSelectCommonActivity activity;

    public FSWSelectCommonDataP(FSWSelectCommonActivity activity) {
        this.activity = activity;
    }

    public void initData() {
        List<FSWSelectBean> flist = new ArrayList<>();
        for (int i = 0; i < activity.list.size(); i++) {
            String bean = (String) activity.list.get(i);
            FSWSelectBean fbean = new FSWSelectBean();
            fbean.setIsSelect("0");
            fbean.setId(i + "");
            fbean.setName(bean);
            flist.add(fbean);
        }
        // Empties the incoming list and then points the field at the converted one.
        activity.list.clear();
        activity.list = flist;
    }
}
