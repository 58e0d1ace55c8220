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

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int userid;
        private String Name;
        private String Picpath;

        public int getUserid() {
            return userid;
        }

        public String getName() {
            return Name;
        }

        public String getPicpath() {
            return Picpath;
        }
    }
}
