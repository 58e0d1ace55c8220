/*
 * Holds a list reply: a status plus ItemsBean entries that each pair tiyan and jx fields with a
 * price String and a picture path, all read through getters.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * 飞行体验的其他玩法（FLYEXPOTHERWAY）
 */
public class ExpOtherWayModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int tiyan_id;
        /**
         * The field begins with a capital T while its getter is getTy_jx_pirce_id, so anything
         * matching by field name must use Ty_jx_pirce_id.
         */
        private int Ty_jx_pirce_id;
        private String tiyan_name;
        private String jx_name;
        /**
         * Kept as a String, so any arithmetic on ty_pirce needs parsing first.
         */
        private String ty_pirce;
        private String tiyan_pic;

        public int getTiyan_id() {
            return tiyan_id;
        }

        public int getTy_jx_pirce_id() {
            return Ty_jx_pirce_id;
        }

        public String getTiyan_name() {
            return tiyan_name;
        }

        public String getJx_name() {
            return jx_name;
        }

        public String getTy_pirce() {
            return ty_pirce;
        }

        public String getTiyan_pic() {
            return tiyan_pic;
        }
    }
}
