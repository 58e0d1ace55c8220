package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * People to pick for a circle: the user's friends, or those who can be added to / removed from a group.
 */
public class Friend {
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
        private String Name;
        private String Picpath;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPicpath() {
            return Picpath;
        }

        public void setPicpath(String Picpath) {
            this.Picpath = Picpath;
        }
    }
}
