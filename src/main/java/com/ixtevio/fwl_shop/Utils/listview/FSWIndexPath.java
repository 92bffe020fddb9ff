package com.ixtevio.fwl_shop.Utils.listview;

/**
 * 分组列表中的位置：第 section 组的第 row 行
 */
public class FSWIndexPath {
    public int section;
    public int row;

    public FSWIndexPath(int section, int row) {
        this.section = section;
        this.row = row;
    }
}
