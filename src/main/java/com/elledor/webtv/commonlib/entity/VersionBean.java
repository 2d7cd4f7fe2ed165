/*
 * Wraps a version reply whose data object holds a code, version name, URL, download lead text and
 * detail text.
 */
package com.elledor.webtv.commonlib.entity;

import java.io.Serializable;

public class VersionBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int code;
        private String versionName;
        private String url;
        /**
         * Kept as an int, not a boolean, so callers compare the number themselves.
         */
        private int isForceUpgrade;
        private String downloadLead;
        /**
         * Every field in DataBean is read-only and stays null or zero when the reply lacks it.
         */
        private String detail;

        public int getCode() {
            return code;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUrl() {
            return url;
        }

        public int getIsForceUpgrade() {
            return isForceUpgrade;
        }

        public String getDownloadLead() {
            return downloadLead;
        }

        public String getDetail() {
            return detail;
        }
    }
}
