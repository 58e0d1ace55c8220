/*
 * Holds a list reply: a status plus ItemsBean entries, each pairing an ly_content text with an
 * hf_content, along with liuyan_leixing, user_name and ly_time.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * 飞行体验的咨询问答（FLYEXPZIXUNWENDA）
 */
public class ExpZiXunWenDaModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String ly_content;
        private String liuyan_leixing;
        private String user_name;
        /**
         * ly_time is a String that is not parsed here, so it is shown as received.
         */
        private String ly_time;
        /**
         * May be null, so check it before showing.
         */
        private String hf_content;

        public String getLy_content() {
            return ly_content;
        }

        public String getLiuyan_leixing() {
            return liuyan_leixing;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getLy_time() {
            return ly_time;
        }

        public String getHf_content() {
            return hf_content;
        }
    }
}
