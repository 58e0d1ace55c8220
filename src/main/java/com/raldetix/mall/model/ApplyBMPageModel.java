/*
 * Reply model for the refund-request page: a status code and a list of items. Each item carries
 * cover, title, order count, spec name, unit price, refund amount and explanation. All item fields
 * are strings, including the counts and amounts, so any arithmetic needs parsing first.
 */
package com.raldetix.mall.model;

import java.util.List;

/**
 * 申请退款页面数据（APPLYBMPAGEDATA）
 */
public class ApplyBMPageModel {
    private int status;
    private List<ItemsBean> items;

    /**
     * Nothing in this class sets status or items, so both are filled from outside by reflective
     * parsing, and items stays null if absent.
     */
    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String ShangjiaFMpic;
        private String ShangjiaTitle;
        private String GoodsOrderCount;
        private String GuigeName;
        private String UtilPrice;
        private String RefundAmount;
        private String RefundExplain;

        public String getShangjiaFMpic() {
            return ShangjiaFMpic;
        }

        public String getShangjiaTitle() {
            return ShangjiaTitle;
        }

        public String getGoodsOrderCount() {
            return GoodsOrderCount;
        }

        public String getGuigeName() {
            return GuigeName;
        }

        public String getUtilPrice() {
            return UtilPrice;
        }

        public String getRefundAmount() {
            return RefundAmount;
        }

        public String getRefundExplain() {
            return RefundExplain;
        }
    }
}
