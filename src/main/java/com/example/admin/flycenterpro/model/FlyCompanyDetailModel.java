/*
 * Holds the detail reply for one company: a status, a bannerItem list of zbts_pic paths, and an
 * items list of ItemsBean entries. Each ItemsBean carries the company's fields plus four nested
 * lists of CompanyQuandtItemsBean posts, ShopGoodsItemsBean goods, CompanyJidiItemsBean entries
 * and ServiceYewuItemsBean types. Every class here exposes only getters, so each field keeps its
 * Java default (0 or null) unless written by reflection. Callers must check lists for null before
 * iterating.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/**
 * 航空企业详情（FLYCOMPANYDETAIL）
 */
public class FlyCompanyDetailModel {
    private int status;
    private List<BannerItemBean> bannerItem;
    /**
     * A list, not a single object, so reading one company's fields means picking an element after
     * handling an empty or null list.
     */
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<BannerItemBean> getBannerItem() {
        return bannerItem;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class BannerItemBean {
        private String zbts_pic;

        public String getZbts_pic() {
            return zbts_pic;
        }
    }

    public static class ItemsBean {
        private int company_id;
        private String company_name;
        private String company_content;
        private String company_picpath;
        private String company_manager_name;
        private String telephone;
        private String company_email;
        private String company_address;
        /**
         * Returned as received; no parsing or splitting is done here.
         */
        private String Company_BusinessModel;
        /**
         * Company_X and Company_Y are Strings, so any numeric use needs a parse, which fails on
         * empty or non-numeric text.
         */
        private String Company_X;
        private String Company_Y;
        /**
         * sharePicpath, shareTitle, shareUrl, shareContent and shareEWMpicpath are plain Strings
         * returned unchanged, and nothing here checks them for null or empty.
         */
        private String sharePicpath;
        private String shareTitle;
        private String shareUrl;
        private String shareContent;
        private String shareEWMpicpath;
        /**
         * EWMpicpath is a separate field from shareEWMpicpath, and each getter returns its own
         * value as received.
         */
        private String EWMpicpath;
        /**
         * Getter names follow the capitalised field names; for example, getCompanyQuandtItems
         * returns CompanyQuandtItems. Any of these four lists may be null.
         */
        private List<CompanyQuandtItemsBean> CompanyQuandtItems;
        private List<ShopGoodsItemsBean> ShopGoodsItems;
        private List<CompanyJidiItemsBean> CompanyJidiItems;
        private List<ServiceYewuItemsBean> ServiceYewuItems;

        public int getCompany_id() {
            return company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_content() {
            return company_content;
        }

        public String getCompany_picpath() {
            return company_picpath;
        }

        public String getCompany_manager_name() {
            return company_manager_name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getCompany_email() {
            return company_email;
        }

        public String getCompany_address() {
            return company_address;
        }

        public String getCompany_BusinessModel() {
            return Company_BusinessModel;
        }

        public String getCompany_X() {
            return Company_X;
        }

        public String getCompany_Y() {
            return Company_Y;
        }

        public String getSharePicpath() {
            return sharePicpath;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareEWMpicpath() {
            return shareEWMpicpath;
        }

        public String getEWMpicpath() {
            return EWMpicpath;
        }

        public List<CompanyQuandtItemsBean> getCompanyQuandtItems() {
            return CompanyQuandtItems;
        }

        public List<ShopGoodsItemsBean> getShopGoodsItems() {
            return ShopGoodsItems;
        }

        public List<CompanyJidiItemsBean> getCompanyJidiItems() {
            return CompanyJidiItems;
        }

        public List<ServiceYewuItemsBean> getServiceYewuItems() {
            return ServiceYewuItems;
        }

        /** 企业圈动态 */
        public static class CompanyQuandtItemsBean {
            /**
             * xxid and fxid are two separate ints, and each defaults to 0 when never set.
             */
            private int xxid;
            private int fxid;
            private int user_id;
            private String title;
            private String userName;
            private String user_touxing;
            private String time;
            private String path;
            /**
             * An int count that defaults to 0 when absent.
             */
            private int pinglunCount;

            public int getXxid() {
                return xxid;
            }

            public int getFxid() {
                return fxid;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getTitle() {
                return title;
            }

            public String getUserName() {
                return userName;
            }

            public String getUser_touxing() {
                return user_touxing;
            }

            public String getTime() {
                return time;
            }

            public String getPath() {
                return path;
            }

            public int getPinglunCount() {
                return pinglunCount;
            }
        }

        /** 企业商店的商品 */
        public static class ShopGoodsItemsBean {
            private int ShouMaiID;
            private String goodsName;
            private String goodsPic;
            /**
             * goodsPrice is a String, so formatting or sums need parsing first.
             */
            private String goodsPrice;

            public int getShouMaiID() {
                return ShouMaiID;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPic() {
                return goodsPic;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }
        }

        /** 企业基地 */
        public static class CompanyJidiItemsBean {
            /**
             * Uses a capital J in Jidi_ID, unlike jidi_ID in FlyBaseDetailModel; each class's
             * getter reads only its own field.
             */
            private int Jidi_ID;
            private String JD_name;
            private String JD_address;

            public int getJidi_ID() {
                return Jidi_ID;
            }

            public String getJD_name() {
                return JD_name;
            }

            public String getJD_address() {
                return JD_address;
            }
        }

        /** 托管、维修业务：type 1 寄养，2 维修 */
        public static class ServiceYewuItemsBean {
            /**
             * Kept as a String, so comparing it with the 1 or 2 named in the class comment needs
             * string equality such as "1".equals(type), not ==.
             */
            private String type;

            public String getType() {
                return type;
            }
        }
    }
}
