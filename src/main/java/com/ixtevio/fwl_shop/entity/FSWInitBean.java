package com.ixtevio.fwl_shop.entity;

import java.io.Serializable;

public class FSWInitBean {

    /**
     * 版本信息，enforce 为 "0" 时可以不更新
     */
    public static class VersionBean implements Serializable {
        private String upgradetext;
        private String version;
        private String newversion;
        private String packagesize;
        private String enforce;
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
