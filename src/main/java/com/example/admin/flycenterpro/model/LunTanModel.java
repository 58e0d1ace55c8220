/*
 * Holds a reply with an int status and a list of post entries. Unlike most reply models here,
 * ItemsBean has a setter for every field, so an entry can be built or edited in place as well as
 * read.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*首页圈子帖子（LUNTAN、CIRCLESPACEHOME）
* */
public class LunTanModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * xxid and fxid are two separate int ids. Both read 0 when absent, so a 0 cannot tell a
         * missing id from a real one.
         */
        private int xxid;
        private int fxid;
        private String title;
        private String path;
        private int user_id;
        private String userName;
        private String user_touxing;
        /**
         * An int count that setPinglunCount overwrites without bounds; nothing stops it going
         * negative.
         */
        private int pinglunCount;
        /**
         * Time is kept as the raw String given, not parsed, so formatting and comparing it are
         * left to callers.
         */
        private String time;

        public int getXxid() {
            return xxid;
        }

        public void setXxid(int xxid) {
            this.xxid = xxid;
        }

        public int getFxid() {
            return fxid;
        }

        public void setFxid(int fxid) {
            this.fxid = fxid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUser_touxing() {
            return user_touxing;
        }

        public void setUser_touxing(String user_touxing) {
            this.user_touxing = user_touxing;
        }

        public int getPinglunCount() {
            return pinglunCount;
        }

        public void setPinglunCount(int pinglunCount) {
            this.pinglunCount = pinglunCount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
