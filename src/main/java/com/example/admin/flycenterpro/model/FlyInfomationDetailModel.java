/*
 * Holds a detail reply as a list of ItemsBean, each entry carrying one article's fields, counters
 * and two state Strings. Each entry also has a ShangpItemsBean and a XiapItemsBean, each holding
 * an fxzx_id and fxzx_title, plus a content_items list of text/picture pairs. Unlike the other
 * fields, comCount, dianzanCount and shoucangCount have setters, so these three counters can be
 * changed in place after loading while everything else stays read-only.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*资讯详情（FLYINFOMATIONDETAIL1）
* */
public class FlyInfomationDetailModel {
    private int status;
    /**
     * A list even for one article, so code reading the detail must handle null or empty before
     * taking an element.
     */
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int fxzx_id;
        private String fxzx_title;
        private String fxzx_fabu_time;
        private int fxzx_pushcount;
        private String fb_company;
        private String edit_company;
        private String fxzx_pic_path;
        /**
         * yuan_pic_path is a separate String from fxzx_pic_path, and both are returned as
         * received.
         */
        private String yuan_pic_path;
        private String detailUrl;
        private int comCount;
        private int dianzanCount;
        private int shoucangCount;
        /**
         * shoucangState and dianzanState are Strings with no setters, so after a counter is
         * changed through its setter, the matching state String keeps its loaded value.
         */
        private String shoucangState;
        private String dianzanState;
        /**
         * Either neighbour object may be null, so check before reading fxzx_id or fxzx_title.
         */
        private ShangpItemsBean shangp_items;
        private XiapItemsBean xiap_items;
        /**
         * Each ContentItemsBean pairs a content String with a pic_path, and either may be null.
         */
        private List<ContentItemsBean> content_items;

        public int getFxzx_id() {
            return fxzx_id;
        }

        public String getFxzx_title() {
            return fxzx_title;
        }

        public String getFxzx_fabu_time() {
            return fxzx_fabu_time;
        }

        public int getFxzx_pushcount() {
            return fxzx_pushcount;
        }

        public String getFb_company() {
            return fb_company;
        }

        public String getEdit_company() {
            return edit_company;
        }

        public String getFxzx_pic_path() {
            return fxzx_pic_path;
        }

        public String getYuan_pic_path() {
            return yuan_pic_path;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public int getComCount() {
            return comCount;
        }

        /**
         * Overwrites the stored count; nothing bounds it, so a decrement below 0 is kept as is.
         */
        public void setComCount(int comCount) {
            this.comCount = comCount;
        }

        public int getDianzanCount() {
            return dianzanCount;
        }

        public void setDianzanCount(int dianzanCount) {
            this.dianzanCount = dianzanCount;
        }

        public int getShoucangCount() {
            return shoucangCount;
        }

        public void setShoucangCount(int shoucangCount) {
            this.shoucangCount = shoucangCount;
        }

        public String getShoucangState() {
            return shoucangState;
        }

        public String getDianzanState() {
            return dianzanState;
        }

        public ShangpItemsBean getShangp_items() {
            return shangp_items;
        }

        public XiapItemsBean getXiap_items() {
            return xiap_items;
        }

        public List<ContentItemsBean> getContent_items() {
            return content_items;
        }

        public static class ShangpItemsBean {
            private int fxzx_id;
            private String fxzx_title;

            public int getFxzx_id() {
                return fxzx_id;
            }

            public String getFxzx_title() {
                return fxzx_title;
            }
        }

        public static class XiapItemsBean {
            private int fxzx_id;
            private String fxzx_title;

            public int getFxzx_id() {
                return fxzx_id;
            }

            public String getFxzx_title() {
                return fxzx_title;
            }
        }

        public static class ContentItemsBean {
            private String content;
            private String pic_path;

            public String getContent() {
                return content;
            }

            public String getPic_path() {
                return pic_path;
            }
        }
    }
}
