/*
 * Holds a reply with an int status and a list of entries, each with four int ids or counts and
 * three text fields, read through getters only.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*我的收藏（MYCOLLECTION 返回）
* */
public class MyCollectionModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        // 收藏记录 id
        private int SC_id;
        // 被收藏内容的 id
        private int XXid;
        // 该用户这类收藏的总数（每条都带）
        private int count;
        // 标题
        private String title;
        // 封面图
        private String picpath;
        // 收藏时间
        private String SC_time;
        // 飞行圈动态的分享 id
        private int fxid;
        // 飞行体验的机型价格 id
        private int ty_jx_pirce_id;

        /**
         * SC_id and XXid are separate ints, so passing one where the other is expected compiles
         * without error.
         */
        public int getSC_id() {
            return SC_id;
        }

        public int getXXid() {
            return XXid;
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

        public String getSC_time() {
            return SC_time;
        }

        public int getFxid() {
            return fxid;
        }

        /**
         * fxid and ty_jx_pirce_id are both int, so an entry that lacks one reads 0 for it, and a 0
         * here can mean the id was not sent.
         */
        public int getTy_jx_pirce_id() {
            return ty_jx_pirce_id;
        }
    }
}
