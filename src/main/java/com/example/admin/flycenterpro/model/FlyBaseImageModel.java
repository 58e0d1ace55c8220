/*
 * Holds a picture list reply: a status plus ItemsBean entries that each carry one JD_pic_path
 * String.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * 飞行基地图片（FLYBASEPIC）
 */
public class FlyBaseImageModel {
    private int status;
    /**
     * Null unless filled in.
     */
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String JD_pic_path;

        public String getJD_pic_path() {
            return JD_pic_path;
        }
    }
}
