/*
 * Holds a banner reply with two picture sources: an items list of ItemsBean picture paths and a
 * plain String list, YuanPicItems.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * 飞行体验详情轮播图（FLYEXPDETAILBANNER）
 */
public class FlyTiYanImageModel {
    private int status;
    private List<ItemsBean> items;
    /**
     * Separate from items, and nothing here keeps the two lists the same length or order.
     */
    private List<String> YuanPicItems;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public List<String> getYuanPicItems() {
        return YuanPicItems;
    }

    public static class ItemsBean {
        private String tiyan_pic_ptah;

        public String getTiyan_pic_ptah() {
            return tiyan_pic_ptah;
        }
    }
}
