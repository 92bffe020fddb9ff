/*
 * Holds one city entry in four private fields, each read and written through a plain getter and
 * setter that does no checking.
 */
package com.ixtevio.fwl_driver.entity;

public class CityBean {

    /**
     * createTime and pid are primitives, so an instance never set reads 0 for both rather than
     * null, while dictName and fyRegionCode read null.
     */
    private long createTime;
    private String dictName;
    private String fyRegionCode;
    private int pid;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getFyRegionCode() {
        return fyRegionCode;
    }

    public void setFyRegionCode(String fyRegionCode) {
        this.fyRegionCode = fyRegionCode;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
