/*
 * Holds a reply with an int status and a list of short video entries (id, name, picture path,
 * count), read through getters only.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*相关视频（FLYABOUTVIDEO）
* */
public class FlyVideoListModel {
    private int status;
    /**
     * Null, not empty, when never assigned; looping over it without a check throws
     * NullPointerException.
     */
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int sp_id;
        private String sp_name;
        private String sp_pic_path;
        private int sp_bofang_count;

        public int getSp_id() {
            return sp_id;
        }

        public String getSp_name() {
            return sp_name;
        }

        public String getSp_pic_path() {
            return sp_pic_path;
        }

        public int getSp_bofang_count() {
            return sp_bofang_count;
        }
    }
}
