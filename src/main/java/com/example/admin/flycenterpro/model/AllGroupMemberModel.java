package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * Members of a circle or group (member, manager and transfer lists).
 */
public class AllGroupMemberModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        private int userid;
        private String User_Name;
        private String User_Picpath;
        private String YN_admin;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String User_Name) {
            this.User_Name = User_Name;
        }

        public String getUser_Picpath() {
            return User_Picpath;
        }

        public void setUser_Picpath(String User_Picpath) {
            this.User_Picpath = User_Picpath;
        }

        public String getYN_admin() {
            return YN_admin;
        }

        public void setYN_admin(String YN_admin) {
            this.YN_admin = YN_admin;
        }
    }
}
