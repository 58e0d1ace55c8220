/*
 * Reply model for a shop: a status, items describing the shop, and GoodsItems, which reuses
 * FlyMallShopModel's goods bean. ShopDescriptionActivity parses it with Gson, checks for status
 * 200 and a non-empty items list, and reads only the first ItemsBean. The field names are the JSON
 * keys that Gson matches. Renaming any field, including its capitals, stops that value from being
 * filled.
 */
package com.raldetix.mall.model;

import java.util.List;

/**
 * 店铺信息：店铺头部（横幅、标志、地址、联系人、收藏状态、二维码）和分享内容
 */
public class CompanyShopInfoModel {
    /**
     * ShopDescriptionActivity treats only 200 as a valid shop reply.
     */
    private int status;
    private List<ItemsBean> items;
    /**
     * Shares its element type with FlyMallShopModel, so goods rows built for that model can show
     * these entries too.
     */
    private List<FlyMallShopModel.ItemsBean> GoodsItems;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public List<FlyMallShopModel.ItemsBean> getGoodsItems() {
        return GoodsItems;
    }

    /**
     * Has getters only, so every value comes from parsing, and a key missing from the reply leaves
     * its field null, or 0 for Company_id.
     */
    public static class ItemsBean {
        private int Company_id;
        private String Company_name;
        private String EnterpriseName;
        private String Company_BannerPath;
        private String Company_BannerPathUrl;
        private String Company_LogoPath;
        private String Comtact_address;
        private String Contacts_people;
        private String Contact_phone;
        private String SC_State;
        private String Company_X;
        private String Company_Y;
        private String ShareEWMpicpath;
        private String EWMpicpath;
        private String Company_Intro;
        private String SharePicpath;
        private String ShareTitle;
        private String ShareUrl;
        private String ShareContent;

        public int getCompany_id() {
            return Company_id;
        }

        public String getCompany_name() {
            return Company_name;
        }

        public String getEnterpriseName() {
            return EnterpriseName;
        }

        public String getCompany_BannerPath() {
            return Company_BannerPath;
        }

        public String getCompany_BannerPathUrl() {
            return Company_BannerPathUrl;
        }

        public String getCompany_LogoPath() {
            return Company_LogoPath;
        }

        public String getComtact_address() {
            return Comtact_address;
        }

        public String getContacts_people() {
            return Contacts_people;
        }

        public String getContact_phone() {
            return Contact_phone;
        }

        public String getSC_State() {
            return SC_State;
        }

        public String getCompany_X() {
            return Company_X;
        }

        public String getCompany_Y() {
            return Company_Y;
        }

        public String getShareEWMpicpath() {
            return ShareEWMpicpath;
        }

        public String getEWMpicpath() {
            return EWMpicpath;
        }

        public String getCompany_Intro() {
            return Company_Intro;
        }

        public String getSharePicpath() {
            return SharePicpath;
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
