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

    public void setStatus(int status) {
        this.status = status;
    }

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    public static class ItemsBean {
        private String GroupName;
        private String GroupPic;
        private String GroupContent;
        private int GroupVipCount;
        private String YNPrivate;
        private String YN_qunVIP;
        private String YN_qun_quan;
        private List<VipUserItemsBean> vipUser_items;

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

        public void setGroupVipCount(int GroupVipCount) {
            this.GroupVipCount = GroupVipCount;
        }

        public String getYNPrivate() {
            return YNPrivate;
        }

        public void setYNPrivate(String YNPrivate) {
            this.YNPrivate = YNPrivate;
        }

        public String getYN_qunVIP() {
            return YN_qunVIP;
        }

        public void setYN_qunVIP(String YN_qunVIP) {
            this.YN_qunVIP = YN_qunVIP;
        }

        public String getYN_qun_quan() {
            return YN_qun_quan;
        }

        public void setYN_qun_quan(String YN_qun_quan) {
            this.YN_qun_quan = YN_qun_quan;
        }

        public List<VipUserItemsBean> getVipUser_items() {
            return vipUser_items;
        }

        public void setVipUser_items(List<VipUserItemsBean> vipUser_items) {
            this.vipUser_items = vipUser_items;
        }

        public static class VipUserItemsBean {
            private int userId;
            private String UserName;
            private String UserPicpath;
            private String YN_admin;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getUserPicpath() {
                return UserPicpath;
            }

            public void setUserPicpath(String UserPicpath) {
                this.UserPicpath = UserPicpath;
            }

            public String getYN_admin() {
                return YN_admin;
            }

            public void setYN_admin(String YN_admin) {
                this.YN_admin = YN_admin;
            }
        }
    }
}
