/*
 * Holds a reply with an int status and a list of entries, each with four ints and seven Strings,
 * read through getters only.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*我的订单（MYORDER 返回）：飞行体验订单与飞行团订单
* */
public class MyOrderTeamModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        // 订单 id
        private int zx_id;
        // 该用户这类订单的总数（每条都带）
        private int count;
        // 订单标题
        private String title;
        // 封面图
        private String picpath;
        // 下单时间
        private String zx_time;
        // 总价
        private String total;
        // 订单状态文字
        private String state;
        // 是否已评价（yes/no）
        private String YNpingl;
        // 体验项目 id
        private int infoid;
        // 机型价格 id
        private int ty_jx_pirce_id;
        // 飞行团类型（体验订单为空）
        private String FxtType;

        public int getZx_id() {
            return zx_id;
        }

        public int getCount() {
            return count;
        }

        public String getTitle() {
            return title;
        }

        public String getPicpath() {
            return picpath;
        }

        public String getZx_time() {
            return zx_time;
        }

        /**
         * The total is a String, so any sum or comparison needs parsing. A null or non-numeric
         * value must be handled where it is used.
         */
        public String getTotal() {
            return total;
        }

        public String getState() {
            return state;
        }

        /**
         * Returns the flag text as stored. Code that treats it as a flag must compare strings, and
         * null is possible.
         */
        public String getYNpingl() {
            return YNpingl;
        }

        public int getInfoid() {
            return infoid;
        }

        public int getTy_jx_pirce_id() {
            return ty_jx_pirce_id;
        }

        /**
         * May be null when not assigned, so put a constant on the left when comparing, or check
         * for null first.
         */
        public String getFxtType() {
            return FxtType;
        }
    }
}
