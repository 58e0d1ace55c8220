/*
 * Holds one group reply: an int status and one ItemsBean with the group's name, picture, text,
 * member count, several string flags, a member list and a tag list. Name, picture and content have
 * setters, so callers can change them in place after the reply is read. Every other field has only
 * a getter.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * One circle or group as GETGROUPINFOBYID sends it, with the asking user's role in YN_qunVIP
 * (qunzhu, admin, common, no_qunvip) and a few of its members.
 */
public class GroupInfoModel {
    private int status;
    private ItemsBean items;

    public int getStatus() {
        return status;
    }

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private String GroupName;
        private String GroupPic;
        private String GroupContent;
        /**
         * An int, so it reads 0 when absent. It is a separate field from vipUser_items, and
         * nothing here makes it equal that list's size.
         */
        private int GroupVipCount;
        private String YNPrivate;
        /**
         * Stored as a raw String with no check or enum, so any value passes through unchanged and
         * null is possible.
         */
        private String YN_qunVIP;
        private String YN_qun_quan;
        private List<VipUserItemsBean> vipUser_items;
        /** 圈子的标签名（已有标签与自定义标签） */
        private List<String> GroupTags;

        public List<String> getGroupTags() {
            return GroupTags;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public String getGroupPic() {
            return GroupPic;
        }

        public void setGroupPic(String GroupPic) {
            this.GroupPic = GroupPic;
        }

        public String getGroupContent() {
            return GroupContent;
        }

        public void setGroupContent(String GroupContent) {
            this.GroupContent = GroupContent;
        }

        public int getGroupVipCount() {
            return GroupVipCount;
        }

        public String getYNPrivate() {
            return YNPrivate;
        }

        public String getYN_qunVIP() {
            return YN_qunVIP;
        }

        public String getYN_qun_quan() {
            return YN_qun_quan;
        }

        public List<VipUserItemsBean> getVipUser_items() {
            return vipUser_items;
        }

        public static class VipUserItemsBean {
            private int userId;
            private String UserName;
            private String UserPicpath;
            /**
             * YN_admin is a String flag, not a boolean, so its text is passed on exactly as given.
             */
            private String YN_admin;

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return UserName;
            }

            public String getUserPicpath() {
                return UserPicpath;
            }

            public String getYN_admin() {
                return YN_admin;
            }
        }
    }
}
