/*
 * Holds one reply: a status plus a single ItemsBean, not a list, with to_jigou_id, jigou_name,
 * jx_id, jx_name and suhool_name.
 */
package com.example.admin.flycenterpro.model;

/**
 * 飞行培训预约信息（YUYEXINXIQUERY）
 */
public class FlyTrainYuyueModel {
    private int status;
    private ItemsBean items;

    public int getStatus() {
        return status;
    }

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * The int ids default to 0 when never set, so here a 0 cannot be told apart from a missing
         * id.
         */
        private int to_jigou_id;
        private String jigou_name;
        private int jx_id;
        private String jx_name;
        private String suhool_name;

        public int getTo_jigou_id() {
            return to_jigou_id;
        }

        public String getJigou_name() {
            return jigou_name;
        }

        public int getJx_id() {
            return jx_id;
        }

        public String getJx_name() {
            return jx_name;
        }

        public String getSuhool_name() {
            return suhool_name;
        }
    }
}
