/*
 * Holds one detail reply: a status plus a single ItemsBean with text, price and position fields
 * and four lists. Three of the lists, pxjx_pic_items, bmtj_pic_items and kcjs_pic_items, wrap one
 * picture path per entry. The fourth, jiaoyuan_items, holds a name, picture and text per entry.
 * Only getters exist anywhere, so absent values stay null or 0, and callers check lists before
 * iterating.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * 飞行培训详情（TRAININGDETAILINFO）
 */
public class FlyTrainingDetailInfo {
    private int status;
    private ItemsBean items;

    public int getStatus() {
        return status;
    }

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private int suhool_id;
        private String suhool_name;
        private String address;
        private String jigou_name;
        /**
         * suhool_fabutime is a String and is not parsed here.
         */
        private String suhool_fabutime;
        /**
         * suhool_push and companyid are ints and are 0 when never set.
         */
        private int suhool_push;
        private String jx_name;
        /**
         * price_YNshow is a String flag next to px_price that is not interpreted here. Any
         * show-or-hide choice, and the comparison of its String value, happen in the caller.
         */
        private String price_YNshow;
        private String px_price;
        /**
         * X_zb and Y_zb are Strings, so numeric use needs a parse, which throws
         * NumberFormatException on empty or non-numeric text.
         */
        private String X_zb;
        private String Y_zb;
        private int companyid;
        private String jigou_content;
        /**
         * jigou_content_pic is a single String, not a list like the three picture lists below.
         */
        private String jigou_content_pic;
        private String peixun_jixing;
        private String bmtj;
        private String kecheng_jieshao;
        private List<PxjxPicItemsBean> pxjx_pic_items;
        private List<BmtjPicItemsBean> bmtj_pic_items;
        private List<KcjsPicItemsBean> kcjs_pic_items;
        private List<JiaoyuanItemsBean> jiaoyuan_items;

        public int getSuhool_id() {
            return suhool_id;
        }

        public String getSuhool_name() {
            return suhool_name;
        }

        public String getAddress() {
            return address;
        }

        public String getJigou_name() {
            return jigou_name;
        }

        public String getSuhool_fabutime() {
            return suhool_fabutime;
        }

        public int getSuhool_push() {
            return suhool_push;
        }

        public String getJx_name() {
            return jx_name;
        }

        public String getPrice_YNshow() {
            return price_YNshow;
        }

        public String getPx_price() {
            return px_price;
        }

        public String getX_zb() {
            return X_zb;
        }

        public String getY_zb() {
            return Y_zb;
        }

        public int getCompanyid() {
            return companyid;
        }

        public String getJigou_content() {
            return jigou_content;
        }

        public String getJigou_content_pic() {
            return jigou_content_pic;
        }

        public String getPeixun_jixing() {
            return peixun_jixing;
        }

        public String getBmtj() {
            return bmtj;
        }

        public String getKecheng_jieshao() {
            return kecheng_jieshao;
        }

        public List<PxjxPicItemsBean> getPxjx_pic_items() {
            return pxjx_pic_items;
        }

        public List<BmtjPicItemsBean> getBmtj_pic_items() {
            return bmtj_pic_items;
        }

        public List<KcjsPicItemsBean> getKcjs_pic_items() {
            return kcjs_pic_items;
        }

        public List<JiaoyuanItemsBean> getJiaoyuan_items() {
            return jiaoyuan_items;
        }

        /**
         * The three picture wrappers differ only in field name, and each getter reads only its own
         * class's path.
         */
        public static class PxjxPicItemsBean {
            private String pxjx_picpath;

            public String getPxjx_picpath() {
                return pxjx_picpath;
            }
        }

        public static class BmtjPicItemsBean {
            private String bmtj_picpath;

            public String getBmtj_picpath() {
                return bmtj_picpath;
            }
        }

        public static class KcjsPicItemsBean {
            private String kcjs_picpath;

            public String getKcjs_picpath() {
                return kcjs_picpath;
            }
        }

        /** 教员 */
        public static class JiaoyuanItemsBean {
            private String jiaoyuan_name;
            private String jiaoyuan_pic;
            private String jiaoyuan_jieshao;

            public String getJiaoyuan_name() {
                return jiaoyuan_name;
            }

            public String getJiaoyuan_pic() {
                return jiaoyuan_pic;
            }

            public String getJiaoyuan_jieshao() {
                return jiaoyuan_jieshao;
            }
        }
    }
}
