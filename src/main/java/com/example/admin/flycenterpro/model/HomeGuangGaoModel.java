/*
 * Holds a reply with an int status and a list of entries, each with an id, a picture path, a link
 * string and a click-state flag. Each entry matches HomeBannersModel.ItemsBean without type and
 * HD_Id.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*首页广告位轮播（VIEWPAGER）
* */
public class HomeGuangGaoModel {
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
        private String tsurl;
        private String YN_clickState;

        public int getZbts_id() {
            return zbts_id;
        }

        public String getZbts_pic() {
            return zbts_pic;
        }

        public String getTsurl() {
            return tsurl;
        }

        public String getYN_clickState() {
            return YN_clickState;
        }
    }
}
