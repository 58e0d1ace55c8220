/*
 * Holds a reply with an int status and a list of entries. Each entry has ids, a picture path, a
 * type string, a link string and a click-state flag, all read-only.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*首页、商城轮播图（PUSHBANNER）
* */
public class HomeBannersModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int zbts_id;
        private String zbts_pic;
        private String type;
        private String tsurl;
        private String YN_clickState;
        /**
         * An int, so a missing id reads as 0. It sits beside type, which the entry carries as free
         * text.
         */
        private int HD_Id;

        public int getZbts_id() {
            return zbts_id;
        }

        public String getZbts_pic() {
            return zbts_pic;
        }

        public String getType() {
            return type;
        }

        public String getTsurl() {
            return tsurl;
        }

        public String getYN_clickState() {
            return YN_clickState;
        }

        public int getHD_Id() {
            return HD_Id;
        }
    }
}
