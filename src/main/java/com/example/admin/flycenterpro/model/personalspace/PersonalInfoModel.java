/*
 * Holds a reply with an int status and a list of entries, each with ids, names, picture paths,
 * four int counts, state strings and four share strings. Most fields are read-only, but Address,
 * BeijingPicpaht and DefriendState have setters, so a caller can update those in place on an entry
 * it already holds. Because the reply is a list, callers pick an element and must check for null
 * or empty first.
 */
package com.example.admin.flycenterpro.model.personalspace;

import java.util.List;

/*个人空间头部信息（SEEOTHERSPACE）
* */
public class PersonalInfoModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int user_id;
        private String UserName;
        private String Name;
        private String BaizhuName;
        private String Picpath;
        private String Yuan_TXPicpath;
        private String Sex;
        private String Address;
        private String BeijingPicpaht;
        /**
         * The four counts have no setters. After an action that should change one, the entry must
         * be reloaded or replaced to show a new value.
         */
        private int GuanZhu_count;
        private int FenSi_count;
        private int QuanZi_count;
        private int XinXi_count;
        /**
         * GuanzhuState has no setter while DefriendState does, so only DefriendState can be
         * changed in place on an existing entry.
         */
        private String GuanzhuState;
        private String DefriendState;
        private String SharePath;
        private String ShareTitle;
        private String ShareUrl;
        private String ShareContent;

        public int getUser_id() {
            return user_id;
        }

        public String getUserName() {
            return UserName;
        }

        public String getName() {
            return Name;
        }

        public String getBaizhuName() {
            return BaizhuName;
        }

        public String getPicpath() {
            return Picpath;
        }

        public String getYuan_TXPicpath() {
            return Yuan_TXPicpath;
        }

        public String getSex() {
            return Sex;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getBeijingPicpaht() {
            return BeijingPicpaht;
        }

        public void setBeijingPicpaht(String BeijingPicpaht) {
            this.BeijingPicpaht = BeijingPicpaht;
        }

        public int getGuanZhu_count() {
            return GuanZhu_count;
        }

        public int getFenSi_count() {
            return FenSi_count;
        }

        public int getQuanZi_count() {
            return QuanZi_count;
        }

        public int getXinXi_count() {
            return XinXi_count;
        }

        public String getGuanzhuState() {
            return GuanzhuState;
        }

        public String getDefriendState() {
            return DefriendState;
        }

        /**
         * Overwrites the stored state with no check; the value can be any String, null included.
         */
        public void setDefriendState(String DefriendState) {
            this.DefriendState = DefriendState;
        }

        public String getSharePath() {
            return SharePath;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public String getShareContent() {
            return ShareContent;
        }
    }
}
