/*
 * Holds one list reply: a status plus ItemsBean entries with an id, title, picture path, time
 * String and int counters.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*资讯列表（FLYINFOMATIONLIST）；count 为该类资讯总条数
* */
public class FlyInfomationModel {
    private int status;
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
        private String fxzx_pic_path;
        private String fxzx_fabu_time;
        private int fxzx_pushcount;
        /**
         * Repeated on every entry instead of held once on the model. To read it, take any element,
         * for example items.get(0).getCount(), after checking that the list is non-empty.
         */
        private int count;

        public int getFxzx_id() {
            return fxzx_id;
        }

        public String getFxzx_title() {
            return fxzx_title;
        }

        public String getFxzx_pic_path() {
            return fxzx_pic_path;
        }

        public String getFxzx_fabu_time() {
            return fxzx_fabu_time;
        }

        public int getFxzx_pushcount() {
            return fxzx_pushcount;
        }

        public int getCount() {
            return count;
        }
    }
}
