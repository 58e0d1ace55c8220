/*
 * Holds a reply with an int status and a list of entries, each with an int id, a name and a price
 * String.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * 飞行培训的其他机型（OTHERJIXING）
 */
public class OtherJiXingModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int jx_id;
        private String jx_name;
        private String px_price;

        public int getJx_id() {
            return jx_id;
        }

        public String getJx_name() {
            return jx_name;
        }

        /**
         * The price is a String, so it shows as given unless parsed.
         */
        public String getPx_price() {
            return px_price;
        }
    }
}
