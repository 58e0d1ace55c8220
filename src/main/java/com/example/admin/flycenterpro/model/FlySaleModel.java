/*
 * Holds one page of a sale list: a status plus ItemsBean entries, each with an int ShangJiaID and
 * a String ShangjTitle, read only through getters.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * 飞机销售列表的一页（MallSaleListActivity.setAdapter 的参数类型）
 */
public class FlySaleModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int ShangJiaID;
        private String ShangjTitle;

        public int getShangJiaID() {
            return ShangJiaID;
        }

        public String getShangjTitle() {
            return ShangjTitle;
        }
    }
}
