/*
 * Holds one reply with two independent lists, each with its own status int: PTGoodsitems goes with
 * PTstatus and CGGoodsItems with CGstatus. Either list can be null while the other is filled, so
 * check each status and list separately. The two bean types share the id, title, picture and price
 * fields but differ in which extra price and show-flag strings they carry.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*首页拼团与推荐商品（FLYSALEHOME）
* */
public class HomePagerPintuanModel {
    private int PTstatus;
    private List<PTGoodsitemsBean> PTGoodsitems;
    private int CGstatus;
    private List<CGGoodsItemsBean> CGGoodsItems;

    public int getPTstatus() {
        return PTstatus;
    }

    public List<PTGoodsitemsBean> getPTGoodsitems() {
        return PTGoodsitems;
    }

    public int getCGstatus() {
        return CGstatus;
    }

    public List<CGGoodsItemsBean> getCGGoodsItems() {
        return CGGoodsItems;
    }

    public static class PTGoodsitemsBean {
        private int ShangJiaID;
        private String ShangjTitle;
        private String ShangjFMpic;
        /**
         * Prices are kept as Strings, not numbers, so any arithmetic needs parsing, and the caller
         * must handle a malformed or null value.
         */
        private String PintuanPrice;
        /**
         * Each YNShow_ flag is a String stored beside the price it goes with; the bean itself
         * never hides or checks the price.
         */
        private String YNShow_PintuanPrice;
        private String ShouMai_Price;
        private String YNShow_ShouMaiPrice;
        private String MarketZDPriceDW;

        public int getShangJiaID() {
            return ShangJiaID;
        }

        public String getShangjTitle() {
            return ShangjTitle;
        }

        public String getShangjFMpic() {
            return ShangjFMpic;
        }

        public String getPintuanPrice() {
            return PintuanPrice;
        }

        public String getYNShow_PintuanPrice() {
            return YNShow_PintuanPrice;
        }

        public String getShouMai_Price() {
            return ShouMai_Price;
        }

        public String getYNShow_ShouMaiPrice() {
            return YNShow_ShouMaiPrice;
        }

        public String getMarketZDPriceDW() {
            return MarketZDPriceDW;
        }
    }

    public static class CGGoodsItemsBean {
        private int ShangJiaID;
        private String ShangjTitle;
        private String ShangjFMpic;
        private String ShouMai_Price;
        private String YNShow_ShouMaiPrice;
        /**
         * Unlike PTGoodsitemsBean, this bean has MarketZDPrice with its own YN_ flag as well as
         * MarketZDPriceDW.
         */
        private String MarketZDPrice;
        private String YN_MarketZDPrice;
        private String MarketZDPriceDW;

        public int getShangJiaID() {
            return ShangJiaID;
        }

        public String getShangjTitle() {
            return ShangjTitle;
        }

        public String getShangjFMpic() {
            return ShangjFMpic;
        }

        public String getShouMai_Price() {
            return ShouMai_Price;
        }

        public String getYNShow_ShouMaiPrice() {
            return YNShow_ShouMaiPrice;
        }

        public String getMarketZDPrice() {
            return MarketZDPrice;
        }

        public String getYN_MarketZDPrice() {
            return YN_MarketZDPrice;
        }

        public String getMarketZDPriceDW() {
            return MarketZDPriceDW;
        }
    }
}
