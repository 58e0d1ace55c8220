/*
 * Holds one list reply: a status plus ItemsBean entries, each with a suhool_id, names, a picture,
 * an address, jx_name, px_price and a count.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * 飞行培训列表（TRAININGFLY）
 */
public class FlyTrainingModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int suhool_id;
        private String suhool_name;
        private String suhool_pic;
        private String jigou_name;
        private String address;
        private String jx_name;
        /**
         * px_price is a String, so arithmetic or sorting by it needs a parse first.
         */
        private String px_price;
        /**
         * count sits on every entry rather than on the model, so read it from any element after
         * checking that the list is non-empty.
         */
        private int count;

        public int getSuhool_id() {
            return suhool_id;
        }

        public String getSuhool_name() {
            return suhool_name;
        }

        public String getSuhool_pic() {
            return suhool_pic;
        }

        public String getJigou_name() {
            return jigou_name;
        }

        public String getAddress() {
            return address;
        }

        public String getJx_name() {
            return jx_name;
        }

        public String getPx_price() {
            return px_price;
        }

        public int getCount() {
            return count;
        }
    }
}
