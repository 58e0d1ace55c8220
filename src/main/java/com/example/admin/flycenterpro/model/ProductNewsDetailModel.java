/*
 * Holds a reply with an int status and a list, APPitems, of entries. Each entry holds an int id, a
 * title, a content URL string and four share strings, read through getters only.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*快讯详情（PRODUCTNEWSDETAIL）
* */
public class ProductNewsDetailModel {
    private int status;
    private List<APPitemsBean> APPitems;

    public int getStatus() {
        return status;
    }

    /**
     * Returns a list. Callers that want a single entry must check for null or empty before get(0),
     * which otherwise throws.
     */
    public List<APPitemsBean> getAPPitems() {
        return APPitems;
    }

    public static class APPitemsBean {
        private int KX_ID;
        private String KX_Title;
        private String KX_ContentUrl;
        private String ShareTitle;
        private String ShareContent;
        private String ShareUrl;
        private String SharePicpath;

        public int getKX_ID() {
            return KX_ID;
        }

        public String getKX_Title() {
            return KX_Title;
        }

        public String getKX_ContentUrl() {
            return KX_ContentUrl;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public String getShareContent() {
            return ShareContent;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public String getSharePicpath() {
            return SharePicpath;
        }
    }
}
