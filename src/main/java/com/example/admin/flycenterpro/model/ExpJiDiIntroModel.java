/*
 * Holds one intro reply: a status and a single ItemsBean, not a list. That ItemsBean carries
 * JD_content text and a list of ItemsTupBean picture paths.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * 飞行体验的基地介绍（FLYEXPJIDIINTRO）
 */
public class ExpJiDiIntroModel {
    private int status;
    private ItemsBean items;

    public int getStatus() {
        return status;
    }

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private String JD_content;
        /**
         * May be null or empty, so check both cases before showing the pictures.
         */
        private List<ItemsTupBean> items_tup;

        public String getJD_content() {
            return JD_content;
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
