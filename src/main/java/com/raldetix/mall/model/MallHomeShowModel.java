/*
 * Holds the mall home page response: a status code, eight goods lists, one per column, and a list
 * of recommended shops. No field has an initial value or a setter, so a list the response leaves
 * out stays null and callers must check it before looping. The goods lists all share
 * GoodsItemsBean, so code that shows one column can show any of them.
 */
package com.raldetix.mall.model;

import java.util.List;

/**
 * 商城首页数据：各栏目的商品格子和推荐店铺
 */
public class MallHomeShowModel {
    private int status;
    /**
     * GoodsPTItems and the seven lists after it share the same item type and differ only in which
     * column they fill.
     */
    private List<GoodsItemsBean> GoodsPTItems;
    private List<GoodsItemsBean> FxzhoubianItems;
    private List<GoodsItemsBean> KJyouxuanItems;
    private List<GoodsItemsBean> DKlvyouItems;
    private List<GoodsItemsBean> FjzulinItems;
    private List<GoodsItemsBean> FxpeixunItems;
    private List<GoodsItemsBean> FxtiyanItems;
    private List<GoodsItemsBean> FjxiaoshouItems;
    /**
     * The one list with a different element type, carrying shop fields instead of goods fields.
     */
    private List<TJDianpuItemsBean> TJDianpuItems;

    public int getStatus() {
        return status;
    }

    public List<GoodsItemsBean> getGoodsPTItems() {
        return GoodsPTItems;
    }

    public List<GoodsItemsBean> getFxzhoubianItems() {
        return FxzhoubianItems;
    }

    public List<GoodsItemsBean> getKJyouxuanItems() {
        return KJyouxuanItems;
    }

    public List<GoodsItemsBean> getDKlvyouItems() {
        return DKlvyouItems;
    }

    public List<GoodsItemsBean> getFjzulinItems() {
        return FjzulinItems;
    }

    public List<GoodsItemsBean> getFxpeixunItems() {
        return FxpeixunItems;
    }

    public List<GoodsItemsBean> getFxtiyanItems() {
        return FxtiyanItems;
    }

    public List<GoodsItemsBean> getFjxiaoshouItems() {
        return FjxiaoshouItems;
    }

    public List<TJDianpuItemsBean> getTJDianpuItems() {
        return TJDianpuItems;
    }

    /**
     * 一个商品格子
     */
    public static class GoodsItemsBean {
        /**
         * An int id, unlike the other fields of this bean, which are all strings.
         */
        private int ShangjiaID;
        private String ShangjTitle;
        private String ShangjFMpic;
        private String ShowPrice;
        /**
         * Kept as a string like the prices, so any number in it must be parsed by the caller.
         */
        private String Group_Number;

        public int getShangjiaID() {
            return ShangjiaID;
        }

        public String getShangjTitle() {
            return ShangjTitle;
        }

        public String getShangjFMpic() {
            return ShangjFMpic;
        }

        public String getShowPrice() {
            return ShowPrice;
        }

        public String getGroup_Number() {
            return Group_Number;
        }
    }

    /**
     * 推荐店铺
     */
    public static class TJDianpuItemsBean {
        /**
         * The int id here is the shop key; name and logo are plain strings.
         */
        private int CompanyID;
        private String CompanyName;
        private String CompanyLogo;

        public int getCompanyID() {
            return CompanyID;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public String getCompanyLogo() {
            return CompanyLogo;
        }
    }
}
