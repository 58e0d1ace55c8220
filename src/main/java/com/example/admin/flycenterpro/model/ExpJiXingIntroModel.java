/*
 * Holds a list reply: a status plus ItemsBean entries, each with jx_id, jx_name, jx_pic and
 * jx_content. No setters exist, so each field keeps its Java default unless written by reflection.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * 飞行体验的机型介绍（FLYEXPJIXINGINDRO）
 */
public class ExpJiXingIntroModel {
    private int status;
    /**
     * Null unless filled in, so check it before iterating.
     */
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
        private String jx_pic;
        private String jx_content;

        public int getJx_id() {
            return jx_id;
        }

        public String getJx_name() {
            return jx_name;
        }

        public String getJx_pic() {
            return jx_pic;
        }

        public String getJx_content() {
            return jx_content;
        }
    }
}
