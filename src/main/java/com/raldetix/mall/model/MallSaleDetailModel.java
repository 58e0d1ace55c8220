/*
 * Holds the goods detail response: a status code and a list of ItemsBean, each carrying the item's
 * text fields, shop fields, several prices with matching YN flags, group fields, stock, share
 * fields, two picture lists, the spec options and the open group records. Nearly every value
 * arrives as a string, so callers parse numbers and read flags themselves. Two members are
 * writable: the PintuanItems list through its setter and the select flag on each spec, which
 * OneTagLabel flips to track the chosen spec.
 */
package com.raldetix.mall.model;

import java.util.List;

/**
 * 商城商品详情：价格标志、属性、图片、规格和正在进行的拼团
 */
public class MallSaleDetailModel {
    private int status;
    /**
     * Never initialised here, so callers must allow for a null list as well as an empty one.
     */
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One detail entry; ints are used only for ShangjiaID and CompanyID, every other scalar is a
     * string.
     */
    public static class ItemsBean {
        private int ShangjiaID;
        private String ShangjTitle;
        private String ModuleType;
        private String GoodsAddress;
        private String JixingName;
        private String PinpaiName;
        private String XinghaoName;
        private String ClassName;
        private String BaseName;
        private String TripTime;
        private int CompanyID;
        private String CompanyName;
        private String CompanyLogoPic;
        private String CompanyPhone;
        private String ShouMai_Content;
        /**
         * Each price comes with its own YN flag field, and MarketZDprice also with a DW field, so
         * a screen checks the flag before it shows the matching price.
         */
        private String YNShow_PintuanPrice;
        private String Pintuan_Price;
        private String YNShow_ShouMaiPrice;
        private String ShouMaiPrice;
        private String YN_MarketZDprice;
        private String MarketZDprice;
        private String MarketZDpriceDW;
        /**
         * The group fields are strings too, so PT_TotalNumber needs parsing before any arithmetic.
         */
        private String Group_Number;
        private String PT_StepHint;
        private String PT_TotalNumber;
        private String PT_DetailRulesUrl;
        private String GoodsSaleState;
        private String GoodsGuigeType;
        private String GoodsStock;
        private String SharePicpath;
        private String ShareTitle;
        private String ShareUrl;
        private String ShareContent;
        private String SC_State;
        /**
         * FMYuanItems holds bare strings while FMListItems wraps each path in a bean, so the two
         * lists are read differently.
         */
        private List<String> FMYuanItems;
        private List<FMListItemsBean> FMListItems;
        private List<GuigeItemsBean> GuigeItems;
        /**
         * The only list with a setter, so it can be replaced on an existing bean.
         */
        private List<PintuanItemsBean> PintuanItems;

        public int getShangjiaID() {
            return ShangjiaID;
        }

        public String getShangjTitle() {
            return ShangjTitle;
        }

        public String getModuleType() {
            return ModuleType;
        }

        public String getGoodsAddress() {
            return GoodsAddress;
        }

        public String getJixingName() {
            return JixingName;
        }

        public String getPinpaiName() {
            return PinpaiName;
        }

        public String getXinghaoName() {
            return XinghaoName;
        }

        public String getClassName() {
            return ClassName;
        }

        public String getBaseName() {
            return BaseName;
        }

        public String getTripTime() {
            return TripTime;
        }

        public int getCompanyID() {
            return CompanyID;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public String getCompanyLogoPic() {
            return CompanyLogoPic;
        }

        public String getCompanyPhone() {
            return CompanyPhone;
        }

        public String getShouMai_Content() {
            return ShouMai_Content;
        }

        public String getYNShow_PintuanPrice() {
            return YNShow_PintuanPrice;
        }

        public String getPintuan_Price() {
            return Pintuan_Price;
        }

        public String getYNShow_ShouMaiPrice() {
            return YNShow_ShouMaiPrice;
        }

        public String getShouMaiPrice() {
            return ShouMaiPrice;
        }

        public String getYN_MarketZDprice() {
            return YN_MarketZDprice;
        }

        public String getMarketZDprice() {
            return MarketZDprice;
        }

        public String getMarketZDpriceDW() {
            return MarketZDpriceDW;
        }

        public String getGroup_Number() {
            return Group_Number;
        }

        public String getPT_StepHint() {
            return PT_StepHint;
        }

        public String getPT_TotalNumber() {
            return PT_TotalNumber;
        }

        public String getPT_DetailRulesUrl() {
            return PT_DetailRulesUrl;
        }

        public String getGoodsSaleState() {
            return GoodsSaleState;
        }

        public String getGoodsGuigeType() {
            return GoodsGuigeType;
        }

        public String getGoodsStock() {
            return GoodsStock;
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

        public String getSC_State() {
            return SC_State;
        }

        public List<String> getFMYuanItems() {
            return FMYuanItems;
        }

        public List<FMListItemsBean> getFMListItems() {
            return FMListItems;
        }

        public List<GuigeItemsBean> getGuigeItems() {
            return GuigeItems;
        }

        public List<PintuanItemsBean> getPintuanItems() {
            return PintuanItems;
        }

        /**
         * Stores the list given, so the caller keeps the same reference it passed in.
         */
        public void setPintuanItems(List<PintuanItemsBean> pintuanItems) {
            PintuanItems = pintuanItems;
        }

        /**
         * One spec option, repeating the item-level price fields and flags so each spec can carry
         * its own prices and stock.
         */
        public static class GuigeItemsBean {
            private int ShangjGuigeID;
            private String GuigeName;
            private String GuigFMpic;
            private String StockCount;
            private String YNShow_PintuanPrice;
            private String PintuanPrice;
            private String YNShow_ShouMaiPrice;
            private String ShouMaiPrice;
            private String YN_MarketZDprice;
            private String MarketZDprice;
            private String MarketZDpriceDW;
            /**
             * Starts false and is never set from the response fields shown; OneTagLabel reads it
             * to colour the tags and writes it so that at most one spec is true after a click.
             */
            private boolean select;

            public int getShangjGuigeID() {
                return ShangjGuigeID;
            }

            public String getGuigeName() {
                return GuigeName;
            }

            public String getGuigFMpic() {
                return GuigFMpic;
            }

            public String getStockCount() {
                return StockCount;
            }

            public String getYNShow_PintuanPrice() {
                return YNShow_PintuanPrice;
            }

            public String getPintuanPrice() {
                return PintuanPrice;
            }

            public String getYNShow_ShouMaiPrice() {
                return YNShow_ShouMaiPrice;
            }

            public String getShouMaiPrice() {
                return ShouMaiPrice;
            }

            public String getYN_MarketZDprice() {
                return YN_MarketZDprice;
            }

            public String getMarketZDprice() {
                return MarketZDprice;
            }

            public String getMarketZDpriceDW() {
                return MarketZDpriceDW;
            }

            public boolean isSelect() {
                return select;
            }

        /**
         * Called by OneTagLabel for every spec on each selecting click, and for the tapped spec
         * alone when it is cleared.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

        }

        /**
         * One open group record; LackNumber is an int and EndTime a long, so these two need no
         * parsing.
         */
        public static class PintuanItemsBean {
            private int PintuanRecordID;
            private String UserName;
            private String UserPic;
            private int LackNumber;
            private long EndTime;

            public int getPintuanRecordID() {
                return PintuanRecordID;
            }

            public String getUserName() {
                return UserName;
            }

            public String getUserPic() {
                return UserPic;
            }

            public int getLackNumber() {
                return LackNumber;
            }

            public long getEndTime() {
                return EndTime;
            }


        }

        /**
         * Wraps a single picture path string.
         */
        public static class FMListItemsBean {
            private String picpath;

            public String getPicpath() {
                return picpath;
            }


        }
    }
}
