/*
 * Carries update-check data as public String fields that callers read and write directly, with no
 * accessors.
 */
package com.ixtevio.fwl_driver.entity;

import java.io.Serializable;

public class ApkUpdate implements Serializable {
    public String latest_version;//最新版本

    public String serial_version;//序列版本

    public String download_url;//下载地址

    public String desc;
    /**
     * This defaults to "1", so an instance whose force field is never assigned reads as a forced
     * update.
     */
    public String force="1";//是否强制更新，1代表强制，0代表不强制

    public String update_time;//更新时间

    public String need_updated;//是否有新版本，0没有，1有
}
