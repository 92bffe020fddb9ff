/*
 * Holds VersionBean. The SerializedName annotations map the JSON keys desc, serial_version, force
 * and download_url onto differently named fields, while version and packagesize match their keys.
 */
package com.ixtevio.fwl_shop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Has no fields of its own and only encloses VersionBean.
 */
public class FSWInitBean {

    /**
     * 版本信息，enforce 为 "0" 时可以不更新；是版本接口的 data（即 ApkUpdate）换了名字的读法
     */
    public static class VersionBean implements Serializable {
        @SerializedName("desc")
        private String upgradetext;
        private String version;
        /**
         * newversion is read from serial_version and is separate from the version key.
         */
        @SerializedName("serial_version")
        private String newversion;
        private String packagesize;
        @SerializedName("force")
        private String enforce;
        @SerializedName("download_url")
        private String downloadurl;

        public String getUpgradetext() {
            return upgradetext;
        }

        public String getVersion() {
            return version;
        }

        public String getNewversion() {
            return newversion;
        }

        public String getPackagesize() {
            return packagesize;
        }

        public String getEnforce() {
            return enforce;
        }

        public String getDownloadurl() {
            return downloadurl;
        }
    }
}
