package com.ixtevio.fwl_shop.entity;

import java.io.Serializable;

public class ApkUpdate implements Serializable {
    public String need_updated;  // 是否需要更新. 0 不需要. 1 需要
    /**
     * Starts as "1" (forced) until set otherwise.
     */
    public String force = "1";       // 是否强制升级 0 否 1 是
    public String desc;         // 更新内容，用；进行分段
    public String serial_version;    // 安装包版本号
    public String latest_version;    // 不需要的
    public String download_url;      // 下载路径
    public String update_time;   //更新时间
}
