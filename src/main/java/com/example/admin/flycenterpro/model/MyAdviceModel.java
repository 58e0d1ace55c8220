/*
 * Holds a reply with an int status and a list of entries, each with an int id, an int count and
 * five text fields, read through getters only.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*我的咨询（MYASKQUESTION 返回）：已提交（type=0）与已回复（type=1）
* */
public class MyAdviceModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        // 咨询 id
        private int XX_id;
        // 该用户这类咨询的总数（每条都带）
        private int count;
        // 咨询的对象
        private String XX_title;
        // 咨询内容
        private String XX_content;
        // 提问时间
        private String XX_time;
        // 回复内容（未回复为空）
        private String HF_content;
        // 回复时间
        private String HF_time;

        public int getXX_id() {
            return XX_id;
        }

        /**
         * Returns the int as stored; it is 0 when never assigned.
         */
        public int getCount() {
            return count;
        }

        public String getXX_title() {
            return XX_title;
        }

        public String getXX_content() {
            return XX_content;
        }

        public String getXX_time() {
            return XX_time;
        }

        /**
         * HF_content and HF_time are Strings that may be null or empty. Nothing here marks whether
         * an entry has a reply.
         */
        public String getHF_content() {
            return HF_content;
        }

        public String getHF_time() {
            return HF_time;
        }
    }
}
