/*
 * Holds one detail reply: a status plus a single ItemsBean with text, price, place and count
 * fields and an items_tup list of picture paths. Only getters exist, so values stay at their
 * defaults unless written by reflection.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * 飞行体验详情（FLYEXPDETAIL）
 */
public class FlyExpDetailModel {
    private int status;
    private ItemsBean items;

    public int getStatus() {
        return status;
    }

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private int tiyan_id;
        private String tiyan_name;
        /**
         * A String flag read alongside ty_pirce; its values are not checked here, so whether to
         * show the price is up to the caller.
         */
        private String pirce_YNshow;
        private String ty_pirce;
        private String ty_dd;
        private String tiyan_jd_name;
        private String tiyan_fabu_time;
        /**
         * An int that defaults to 0 when absent.
         */
        private int tiyan_liulancount;
        /**
         * companyid is an int and is 0 when never set.
         */
        private int companyid;
        private String tiyan_content;
        private List<ItemsTupBean> items_tup;

        public int getTiyan_id() {
            return tiyan_id;
        }

        public String getTiyan_name() {
            return tiyan_name;
        }

        public String getPirce_YNshow() {
            return pirce_YNshow;
        }

        public String getTy_pirce() {
            return ty_pirce;
        }

        public String getTy_dd() {
            return ty_dd;
        }

        public String getTiyan_jd_name() {
            return tiyan_jd_name;
        }

        public String getTiyan_fabu_time() {
            return tiyan_fabu_time;
        }

        public int getTiyan_liulancount() {
            return tiyan_liulancount;
        }

        public int getCompanyid() {
            return companyid;
        }

        public String getTiyan_content() {
            return tiyan_content;
        }

        public List<ItemsTupBean> getItems_tup() {
            return items_tup;
        }

        public static class ItemsTupBean {
            private String tiyan_pic_ptah;

            public String getTiyan_pic_ptah() {
                return tiyan_pic_ptah;
            }
        }
    }
}
