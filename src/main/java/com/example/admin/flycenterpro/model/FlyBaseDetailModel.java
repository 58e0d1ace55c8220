/*
 * Holds one detail reply: a status plus a single ItemsBean with jidi_ID, JD_name and JD_content.
 */
package com.example.admin.flycenterpro.model;

/**
 * 飞行基地详情（FLYBASEDETAIL）
 */
public class FlyBaseDetailModel {
    private int status;
    /**
     * A single object rather than a list, and null if nothing filled it, so check it before
     * reading the fields.
     */
    private ItemsBean items;

    public int getStatus() {
        return status;
    }

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private int jidi_ID;
        private String JD_name;
        private String JD_content;

        public int getJidi_ID() {
            return jidi_ID;
        }

        public String getJD_name() {
            return JD_name;
        }

        public String getJD_content() {
            return JD_content;
        }
    }
}
