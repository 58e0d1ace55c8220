/*
 * Holds the reply of a version check: an int status and a list of ItemsBean entries, each with
 * version strings, a content text and a download address. Every field is read only through
 * getters.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*最新版本（CHECKNEWVERSION）
* */
public class CheckVersionModel {
    private int status;
    /**
     * Null unless something fills it, so check it before iterating.
     */
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        /** 版本号（与本机 versionCode 比较） */
        private String version;
        /** 版本名 */
        private String version_number;
        private String content;
        private String downloadAddress;

        /**
         * Returns the raw String, so comparing it with an int versionCode needs a parse first.
         */
        public String getVersion() {
            return version;
        }

        public String getVersion_number() {
            return version_number;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadAddress() {
            return downloadAddress;
        }
    }
}
