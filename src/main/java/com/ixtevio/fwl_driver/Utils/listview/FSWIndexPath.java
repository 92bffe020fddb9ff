/*
 * A plain mutable pair; for headers and footers, FSWBaseAdapter puts -1 or -2 in row.
 */
package com.ixtevio.fwl_driver.Utils.listview;

/**
 * 分组列表里的位置：第几组（section）的第几行（row）
 */
public class FSWIndexPath {
    public int section;
    public int row;

    public FSWIndexPath(int section, int row) {
        this.section = section;
        this.row = row;
    }
}
