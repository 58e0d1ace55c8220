/*
 * Holds a reply with an int status and a list of entries. Each entry has an int ID, a name, a
 * picture path and an Introduce String, read through getters only.
 */
package com.example.admin.flycenterpro.model.personalspace;

import java.util.List;

/*关注、粉丝、加入的圈子（SEEFOLLOWFANSCIRCLE）
* */
public class FollowFansModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int ID;
        private String Name;
        private String Picpath;
        private String Introduce;

        /**
         * Returns 0 when no ID was assigned.
         */
        public int getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getPicpath() {
            return Picpath;
        }

        public String getIntroduce() {
            return Introduce;
        }
    }
}
