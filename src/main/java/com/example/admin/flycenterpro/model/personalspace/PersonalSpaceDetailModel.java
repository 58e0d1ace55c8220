/*
 * Holds the reply for one post's detail screen: a status code and a list of ItemsBean. Each
 * ItemsBean is a post with its author, text, video, two picture lists, counters, state strings,
 * share and forward data, the users who liked it and the circles it sits in. Three small nested
 * beans hold one picture path, one liker and one circle. Apart from three setters on ItemsBean,
 * every value is only read through getters.
 */
package com.example.admin.flycenterpro.model.personalspace;

import java.util.List;

/*动态详情（PERSONALSPACEDETAIL）
* */
public class PersonalSpaceDetailModel {
    /**
     * Neither field has a setter and nothing in this class assigns them, so they read 0 and null
     * until filled from outside; check items for null before use.
     */
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Counters are ints, while the like, collect, pin, delete and forward flags are Strings, so
     * callers compare text rather than booleans.
     */
    public static class ItemsBean {
        private int Xxid;
        private int user_id;
        private String UserName;
        private String user_touxing;
        private String Time;
        private String Title;
        private String XXcontent;
        private String VideoUrl;
        private String VideoPicUrl;
        /**
         * picitems wraps each picture in a PicitemsBean, while YuanPicItems holds bare strings;
         * nothing here ties the two lists to the same length.
         */
        private List<PicitemsBean> picitems;
        private List<String> YuanPicItems;
        private int DianzanCount;
        private int PinglunCount;
        private int ShoucangCount;
        private String DZChushiState;
        private String SCChushiState;
        private String ZhiDingstate;
        private String YNDelete;
        private String YN_zhuanfa;
        private String ShareGanyan;
        private String ShareModule;
        private String ShareObjectID;
        private int beizf_xxid;
        private String YuanDetailUrl;
        private String Url;
        private List<DianzanitemsBean> dianzanitems;
        private List<QuanitemsBean> quanitems;

        public int getXxid() {
            return Xxid;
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

        public List<PicitemsBean> getPicitems() {
            return picitems;
        }

        public List<String> getYuanPicItems() {
            return YuanPicItems;
        }

        public int getDianzanCount() {
            return DianzanCount;
        }

        public int getPinglunCount() {
            return PinglunCount;
        }

        /**
         * PinglunCount, ShoucangCount and ZhiDingstate are the only fields with setters.
         * DianzanCount and the like state have none here, unlike in PersonalSpaceModel.ItemsBean,
         * so a changed like count can't be written back into this bean.
         */
        public void setPinglunCount(int PinglunCount) {
            this.PinglunCount = PinglunCount;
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

        public String getSCChushiState() {
            return SCChushiState;
        }

        public String getZhiDingstate() {
            return ZhiDingstate;
        }

        public void setZhiDingstate(String ZhiDingstate) {
            this.ZhiDingstate = ZhiDingstate;
        }

        public String getYNDelete() {
            return YNDelete;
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

        public int getBeizf_xxid() {
            return beizf_xxid;
        }

        public String getYuanDetailUrl() {
            return YuanDetailUrl;
        }

        public String getUrl() {
            return Url;
        }

        /**
         * MethodUtils.dianzanitems has this exact element type, so this list can be stored there
         * as it is.
         */
        public List<DianzanitemsBean> getDianzanitems() {
            return dianzanitems;
        }

        public List<QuanitemsBean> getQuanitems() {
            return quanitems;
        }

        /**
         * A different type from PersonalSpaceModel.ItemsBean.PicitemsBean, though both hold only a
         * path, so a list of one can't be assigned to the other.
         */
        public static class PicitemsBean {
            private String path;

            public String getPath() {
                return path;
            }
        }

        /**
         * Has the same three fields as ShareSpaceCircleModel.ItemsBean and ShareToModel.ItemsBean
         * but is unrelated to them, so neither can stand in for this type.
         */
        public static class DianzanitemsBean {
            private int ID;
            private String Name;
            private String Picpath;

            public int getID() {
                return ID;
            }

            public String getName() {
                return Name;
            }

            public String getPicpath() {
                return Picpath;
            }
        }

        /**
         * Unlike PersonalSpaceModel's circle bean, this one also carries qun_picpath.
         */
        public static class QuanitemsBean {
            private int qunid;
            private String qun_name;
            private String qun_picpath;

            public int getQunid() {
                return qunid;
            }

            public String getQun_name() {
                return qun_name;
            }

            public String getQun_picpath() {
                return qun_picpath;
            }
        }
    }
}
