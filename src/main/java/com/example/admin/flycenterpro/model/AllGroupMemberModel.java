/*
 * Response model for a member list: a status code and items holding each member's integer user id,
 * name and avatar path. All of it is read through getters only, since no setters exist.
 */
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

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int userid;
        private String User_Name;
        private String User_Picpath;

        public int getUserid() {
            return userid;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public String getUser_Picpath() {
            return User_Picpath;
        }
    }
}
