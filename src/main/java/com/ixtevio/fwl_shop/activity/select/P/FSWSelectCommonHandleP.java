/*
 * Applies a tap on a row to the selection flags in activity.list and then gives the list back to
 * the adapter. switchHandle picks a method by otype. The five methods share the same logic and
 * differ only in the bean type they cast to. With stype 1, only the tapped item is toggled.
 * Otherwise selection is single: ctype 1 lets a tap on the selected row clear it, and any other
 * ctype always selects the tapped row. An otype matching no case leaves the list and the adapter
 * untouched.
 */
package com.ixtevio.fwl_shop.activity.select.P;

import com.ixtevio.fwl_shop.activity.select.FSWSelectCommonActivity;
import com.ixtevio.fwl_shop.entity.FSWLineBean;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ixtevio.fwl_shop.entity.FSWSiteBean;
import com.ixtevio.fwl_shop.entity.select.FSWSelectBean;

public class FSWSelectCommonHandleP {
    FSWSelectCommonActivity activity;

    public FSWSelectCommonHandleP(FSWSelectCommonActivity activity) {
        this.activity = activity;
    }

    /**
     * pos comes from the adapter click and is used as an index into activity.list.
     */
    public void switchHandle(int pos) {
        switch (activity.otype) {
            case "common":
                commonDataHandle(pos);
                break;
            case "site":
                siteDataHandle(pos);
                break;
            case "line":
                lineDataHandle(pos);
                break;
            // These items were converted to FSWSelectBean by initData before the adapter was
            // built, so they are handled like common items.
            case "string":
                stringDataHandle(pos);
                break;
            case "company":
                comDataHandle(pos);
                break;
        }
    }

    public void commonDataHandle(int pos) {
        // Multi-select example: with flags 0,1,0, a tap on row 0 gives 1,1,0 and a tap on row 1
        // gives 0,0,0; other rows are never touched.
        if (activity.stype == 1) {
            FSWSelectBean bean = (FSWSelectBean) activity.list.get(pos);
            if (bean.getIsSelect().equals("1")) {
                bean.setIsSelect("0");
            } else {
                bean.setIsSelect("1");
            }
        } else {
            // Example: with flags 0,1,0, a tap on row 1 gives 0,0,0 and a tap on row 2 gives
            // 0,0,1; at most one row stays selected.
            if (activity.ctype == 1) {//不允许多选，允许点击取消已选项目
                for (int i = 0; i < activity.list.size(); i++) {
                    FSWSelectBean bean = (FSWSelectBean) activity.list.get(i);
                    if (i == pos) {
                        if (bean.getIsSelect().equals("1")) {
                            bean.setIsSelect("0");
                        } else {
                            bean.setIsSelect("1");
                        }
                    } else {
                        bean.setIsSelect("0");
                    }
                }
            } else {
                // Example: with flags 0,1,0, a tap on row 1 leaves 0,1,0 and a tap on row 0 gives
                // 1,0,0; exactly one row is selected afterwards.
                for (int i = 0; i < activity.list.size(); i++) {//不允许多选，不允许点击取消已选项目
                    FSWSelectBean bean = (FSWSelectBean) activity.list.get(i);
                    if (pos == i) {
                        bean.setIsSelect("1");
                    } else {
                        bean.setIsSelect("0");
                    }
                }
            }
        }
        // The beans were changed in place, so passing the same list makes the adapter show the new
        // flags.
        activity.selectAdapter.setListData(activity.list, activity.otype);
    }

    /**
     * Same rules as commonDataHandle for FSWSiteBean items; an element of another type throws
     * ClassCastException at its cast.
     */
    public void siteDataHandle(int pos) {
        if (activity.stype == 1) {
            FSWSiteBean bean = (FSWSiteBean) activity.list.get(pos);
            if (bean.getIsSelect().equals("1")) {
                bean.setIsSelect("0");
            } else {
                bean.setIsSelect("1");
            }
        } else {
            // Every row is visited, so any flags left from earlier taps are cleared except on the
            // tapped row.
            if (activity.ctype == 1) {//不允许多选，允许点击取消已选项目
                for (int i = 0; i < activity.list.size(); i++) {
                    FSWSiteBean bean = (FSWSiteBean) activity.list.get(i);
                    if (i == pos) {
                        if (bean.getIsSelect().equals("1")) {
                            bean.setIsSelect("0");
                        } else {
                            bean.setIsSelect("1");
                        }
                    } else {
                        bean.setIsSelect("0");
                    }
                }
            } else {
                for (int i = 0; i < activity.list.size(); i++) {//不允许多选，不允许点击取消已选项目
                    FSWSiteBean bean = (FSWSiteBean) activity.list.get(i);
                    if (pos == i) {
                        bean.setIsSelect("1");
                    } else {
                        bean.setIsSelect("0");
                    }
                }
            }
        }
        activity.selectAdapter.setListData(activity.list, activity.otype);
    }

    /**
     * Same rules as commonDataHandle; the elements are the FSWSelectBean items made by initData.
     */
    public void stringDataHandle(int pos) {
        if (activity.stype == 1) {
            FSWSelectBean bean = (FSWSelectBean) activity.list.get(pos);
            if (bean.getIsSelect().equals("1")) {
                bean.setIsSelect("0");
            } else {
                bean.setIsSelect("1");
            }
        } else {
            if (activity.ctype == 1) {//不允许多选，允许点击取消已选项目
                for (int i = 0; i < activity.list.size(); i++) {
                    FSWSelectBean bean = (FSWSelectBean) activity.list.get(i);
                    if (i == pos) {
                        if (bean.getIsSelect().equals("1")) {
                            bean.setIsSelect("0");
                        } else {
                            bean.setIsSelect("1");
                        }
                    } else {
                        bean.setIsSelect("0");
                    }
                }
            } else {
                for (int i = 0; i < activity.list.size(); i++) {//不允许多选，不允许点击取消已选项目
                    FSWSelectBean bean = (FSWSelectBean) activity.list.get(i);
                    if (pos == i) {
                        bean.setIsSelect("1");
                    } else {
                        bean.setIsSelect("0");
                    }
                }
            }
        }
        activity.selectAdapter.setListData(activity.list, activity.otype);
    }

    /**
     * Same rules as commonDataHandle for FSWLineBean items.
     */
    public void lineDataHandle(int pos) {
        if (activity.stype == 1) {
            FSWLineBean bean = (FSWLineBean) activity.list.get(pos);
            if (bean.getIsSelect().equals("1")) {
                bean.setIsSelect("0");
            } else {
                bean.setIsSelect("1");
            }
        } else {
            if (activity.ctype == 1) {//不允许多选，允许点击取消已选项目
                for (int i = 0; i < activity.list.size(); i++) {
                    FSWLineBean bean = (FSWLineBean) activity.list.get(i);
                    if (i == pos) {
                        if (bean.getIsSelect().equals("1")) {
                            bean.setIsSelect("0");
                        } else {
                            bean.setIsSelect("1");
                        }
                    } else {
                        bean.setIsSelect("0");
                    }
                }
            } else {
                // Selects the tapped row even when it is already selected, so the selection cannot
                // be cleared in this mode.
                for (int i = 0; i < activity.list.size(); i++) {//不允许多选，不允许点击取消已选项目
                    FSWLineBean bean = (FSWLineBean) activity.list.get(i);
                    if (pos == i) {
                        bean.setIsSelect("1");
                    } else {
                        bean.setIsSelect("0");
                    }
                }
            }
        }
        activity.selectAdapter.setListData(activity.list, activity.otype);
    }

    /**
     * Same rules as commonDataHandle for FSWLogComBean items.
     */
    public void comDataHandle(int pos) {
        if (activity.stype == 1) {
            FSWLogComBean bean = (FSWLogComBean) activity.list.get(pos);
            if (bean.getIsSelect().equals("1")) {
                bean.setIsSelect("0");
            } else {
                bean.setIsSelect("1");
            }
        } else {
            if (activity.ctype == 1) {//不允许多选，允许点击取消已选项目
                for (int i = 0; i < activity.list.size(); i++) {
                    FSWLogComBean bean = (FSWLogComBean) activity.list.get(i);
                    if (i == pos) {
                        if (bean.getIsSelect().equals("1")) {
                            bean.setIsSelect("0");
                        } else {
                            bean.setIsSelect("1");
                        }
                    } else {
                        bean.setIsSelect("0");
                    }
                }
            } else {
                for (int i = 0; i < activity.list.size(); i++) {//不允许多选，不允许点击取消已选项目
                    FSWLogComBean bean = (FSWLogComBean) activity.list.get(i);
                    if (pos == i) {
                        bean.setIsSelect("1");
                    } else {
                        bean.setIsSelect("0");
                    }
                }
            }
        }
        // Called on all three paths, so the adapter is refreshed after every handled tap.
        activity.selectAdapter.setListData(activity.list, activity.otype);
    }
}
