/*
 * Holds one reply with an int status and a single ItemsBean of one video's ids, text, counts and
 * path strings. Every field is private and has only a getter, so nothing here sets them. They stay
 * at Java defaults (0 or null) unless something assigns them by reflection.
 */
package com.example.admin.flycenterpro.model;

/*视频详情（FLYVIDEODETAIL）
* */
public class FlyVideoDetailModel {
    private int status;
    /**
     * A single object, not a list. It is null until assigned, so check it before calling ItemsBean
     * getters.
     */
    private ItemsBean items;

    public int getStatus() {
        return status;
    }

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private int sp_id;
        private String sp_name;
        private String sp_fabu_time;
        private String user_name;
        /**
         * The three counts are int, so a missing value reads as 0, the same as a real zero.
         */
        private int sp_bofang_count;
        private int sp_shoucang_count;
        private int sp_pushcount;
        private String sp_content;
        private String sp_path;
        private String sp_pic_path;

        public int getSp_id() {
            return sp_id;
        }

        public String getSp_name() {
            return sp_name;
        }

        public String getSp_fabu_time() {
            return sp_fabu_time;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getSp_bofang_count() {
            return sp_bofang_count;
        }

        public int getSp_shoucang_count() {
            return sp_shoucang_count;
        }

        public int getSp_pushcount() {
            return sp_pushcount;
        }

        public String getSp_content() {
            return sp_content;
        }

        public String getSp_path() {
            return sp_path;
        }

        public String getSp_pic_path() {
            return sp_pic_path;
        }
    }
}
