/*
 * Holds one page of the column list response: a status code, a count and the item beans, read only
 * through getters. No setters or initial values exist, so the lists may be null and the shown code
 * never writes the fields.
 */
package com.raldetix.mall.model;

import java.util.List;

/**
 * 商城栏目列表（MALLHOMESHOP）的一页
 */
public class FlyMallShopModel {
    private int status;
    private int count;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One listed entry: ShangJiaID as an int, and the other values, ShowPrice included, as plain
     * strings that the caller formats.
     */
    public static class ItemsBean {
        private int ShangJiaID;
        private String ShangjTitle;
        private String ShangjFMpic;
        private String ShowPrice;
        private String GoodsAddress;
        private String CompanyName;

        public int getShangJiaID() {
            return ShangJiaID;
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

        public String getGoodsAddress() {
            return GoodsAddress;
        }

        public String getCompanyName() {
            return CompanyName;
        }
    }
}
