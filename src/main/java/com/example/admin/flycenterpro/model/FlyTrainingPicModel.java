/*
 * Holds a banner reply with two picture sources: an items list of ItemsBean suhool_pic_path
 * Strings and a plain String list, YuanPicItems.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * 飞行培训详情轮播图（TRAININGPIC）
 */
public class FlyTrainingPicModel {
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
        private String suhool_pic_path;

        public String getSuhool_pic_path() {
            return suhool_pic_path;
        }
    }
}
