/*
 * Builds the activity result when OK is pressed. switchClick picks a method by otype. Each method
 * casts every element of activity.list to the bean type for that kind and keeps those whose
 * isSelect flag is "1". It then returns them as "selest_list" together with "pos" and "rtype",
 * sets RESULT_OK and finishes. Example: flags 0,1,1 return the second and third items, and a list
 * with nothing selected still returns RESULT_OK with an empty list.
 */
package com.ixtevio.fwl_shop.activity.select.P;

import android.app.Activity;
import android.content.Intent;

import com.ixtevio.fwl_shop.activity.select.FSWSelectCommonActivity;
import com.ixtevio.fwl_shop.entity.FSWLineBean;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ixtevio.fwl_shop.entity.FSWSiteBean;
import com.ixtevio.fwl_shop.entity.select.FSWSelectBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FSWSelectCommonClickP {
    /**
     * Raw type, so list elements come back as Object and each method casts them.
     */
    FSWSelectCommonActivity activity;

    public FSWSelectCommonClickP(FSWSelectCommonActivity activity) {
        this.activity = activity;
    }

    public void switchClick() {
        switch (activity.otype) {
            case "common":
                commonSelect();
                break;
            case "line":
                lineSelect();
                break;
            case "site":
                siteSelect();
                break;
            case "company":
                comSelect();
                break;
            // Also covers "string": dp.initData has already turned those items into FSWSelectBean,
            // so the common cast holds.
            default:
                commonSelect();
        }
    }

    public void siteSelect() {
        Intent it = new Intent();
        it.putExtra("pos",activity.pos);

        List<FSWSiteBean> slist = new ArrayList<>();
        for (int i = 0; i < activity.list.size(); i++) {
            FSWSiteBean bean = (FSWSiteBean) activity.list.get(i);
            // Only beans whose flag is exactly "1" are returned; any other value is left out.
            if (bean.getIsSelect().equals("1")) {
                slist.add(bean);
            }
        }

        // rtype carries otype, which tells the caller the element type inside selest_list.
        it.putExtra("rtype", activity.otype);
        // The caller must read this exact key to get the selected items.
        it.putExtra("selest_list", (Serializable) slist);
        // The result has to be set before finish so that it is delivered with the closing
        // activity.
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }

    public void commonSelect() {
        Intent it = new Intent();
        it.putExtra("pos",activity.pos);

        List<FSWSelectBean> slist = new ArrayList<>();
        for (int i = 0; i < activity.list.size(); i++) {
            FSWSelectBean bean = (FSWSelectBean) activity.list.get(i);
            if (bean.getIsSelect().equals("1")) {
                slist.add(bean);
            }
        }

        it.putExtra("rtype", activity.otype);
        it.putExtra("selest_list", (Serializable) slist);
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }

    public void lineSelect() {
        Intent it = new Intent();
        it.putExtra("pos",activity.pos);

        List<FSWLineBean> slist = new ArrayList<>();
        for (int i = 0; i < activity.list.size(); i++) {
            FSWLineBean bean = (FSWLineBean) activity.list.get(i);
            if (bean.getIsSelect().equals("1")) {
                slist.add(bean);
            }
        }

        it.putExtra("rtype", activity.otype);
        it.putExtra("selest_list", (Serializable) slist);
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }

    public void comSelect() {
        Intent it = new Intent();
        it.putExtra("pos",activity.pos);

        List<FSWLogComBean> slist = new ArrayList<>();
        for (int i = 0; i < activity.list.size(); i++) {
            FSWLogComBean bean = (FSWLogComBean) activity.list.get(i);
            if (bean.getIsSelect().equals("1")) {
                slist.add(bean);
            }
        }

        it.putExtra("rtype", activity.otype);
        it.putExtra("selest_list", (Serializable) slist);
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }
}
