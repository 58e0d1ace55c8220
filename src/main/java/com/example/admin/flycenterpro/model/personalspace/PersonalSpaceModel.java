/*
 * Holds one page of a post list: a status code and ItemsBean rows. Compared with
 * PersonalSpaceDetailModel's post, a row adds fxid, Xxcount, TimeSlot and ShareUrl, and drops
 * YNDelete, Url and the liker list; its circle bean has no picture path. Six setters, covering the
 * three counters and the like, collect and pin states, let a row change in place.
 * MethodUtils.circleList holds rows of this type.
 */
package com.example.admin.flycenterpro.model.personalspace;

import java.util.List;

/**
 * Posts of a feed (the circle feed CIRCLESPACEHOME, a user's space, ...). Each item is one row of
 * the server's posts table as it stores it; Xxcount on every item is the total count of the list.
 */
public class PersonalSpaceModel {
    /**
     * No setters and no assignment in this class: until filled from outside, status is 0 and items
     * is null.
     */
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int Xxid;
        private int fxid;
        private int Xxcount;
        private int user_id;
        private String UserName;
        private String user_touxing;
        private String Time;
        private String TimeSlot;
        private String Title;
        private String XXcontent;
        private String VideoUrl;
        private String VideoPicUrl;
        private int PinglunCount;
        private int DianzanCount;
        private int ShoucangCount;
        /**
         * The like and collect states are Strings, each with its own setter apart from the
         * matching counter.
         */
        private String DZChushiState;
        private String SCChushiState;
        private String ZhiDingstate;
        private String YN_zhuanfa;
        private String ShareGanyan;
        private String ShareModule;
        private String ShareObjectID;
        private String ShareUrl;
        private String YuanDetailUrl;
        private int beizf_xxid;
        private List<PicitemsBean> picitems;
        private List<String> YuanPicItems;
        private List<QuanitemsBean> quanitems;

        public int getXxid() {
            return Xxid;
        }

        public int getFxid() {
            return fxid;
        }

        public int getXxcount() {
            return Xxcount;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUserName() {
            return UserName;
        }

        public String getUser_touxing() {
            return user_touxing;
        }

        public String getTime() {
            return Time;
        }

        public String getTimeSlot() {
            return TimeSlot;
        }

        public String getTitle() {
            return Title;
        }

        public String getXXcontent() {
            return XXcontent;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public String getVideoPicUrl() {
            return VideoPicUrl;
        }

        public int getPinglunCount() {
            return PinglunCount;
        }

        /**
         * Setters change this object itself, so every holder of the same row, such as a list also
         * kept in MethodUtils.circleList, sees the new value without a reload.
         */
        public void setPinglunCount(int PinglunCount) {
            this.PinglunCount = PinglunCount;
        }

        public int getDianzanCount() {
            return DianzanCount;
        }

        public void setDianzanCount(int DianzanCount) {
            this.DianzanCount = DianzanCount;
        }

        public int getShoucangCount() {
            return ShoucangCount;
        }

        public void setShoucangCount(int ShoucangCount) {
            this.ShoucangCount = ShoucangCount;
        }

        public String getDZChushiState() {
            return DZChushiState;
        }

        /**
         * State and count are separate fields. After a like is toggled, both setDZChushiState and
         * setDianzanCount have to be called or the two will disagree; the collect pair works the
         * same way.
         */
        public void setDZChushiState(String DZChushiState) {
            this.DZChushiState = DZChushiState;
        }

        public String getSCChushiState() {
            return SCChushiState;
        }

        public void setSCChushiState(String SCChushiState) {
            this.SCChushiState = SCChushiState;
        }

        public String getZhiDingstate() {
            return ZhiDingstate;
        }

        public void setZhiDingstate(String ZhiDingstate) {
            this.ZhiDingstate = ZhiDingstate;
        }

        public String getYN_zhuanfa() {
            return YN_zhuanfa;
        }

        public String getShareGanyan() {
            return ShareGanyan;
        }

        public String getShareModule() {
            return ShareModule;
        }

        public String getShareObjectID() {
            return ShareObjectID;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public String getYuanDetailUrl() {
            return YuanDetailUrl;
        }

        public int getBeizf_xxid() {
            return beizf_xxid;
        }

        public List<PicitemsBean> getPicitems() {
            return picitems;
        }

        /**
         * YuanPicItems is a plain string list, while picitems wraps each path in a PicitemsBean.
         */
        public List<String> getYuanPicItems() {
            return YuanPicItems;
        }

        public List<QuanitemsBean> getQuanitems() {
            return quanitems;
        }

        /**
         * Separate from the detail model's PicitemsBean despite the same single path field.
         */
        public static class PicitemsBean {
            private String path;

            public String getPath() {
                return path;
            }
        }

        /**
         * Holds only id and name; the detail model's circle bean also has a picture path.
         */
        public static class QuanitemsBean {
            private int qunid;
            private String qun_name;

            public int getQunid() {
                return qunid;
            }

            public String getQun_name() {
                return qun_name;
            }
        }
    }
}
