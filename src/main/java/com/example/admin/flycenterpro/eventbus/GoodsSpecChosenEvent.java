/*
 * Event with public fields for the chosen goods spec and its quantity as text. Both are set by the
 * constructor.
 */
package com.example.admin.flycenterpro.eventbus;

import com.raldetix.mall.model.MallSaleDetailModel;

/*选好的商品规格与数量（未选时规格为 null、数量为 "0"）
* */
public class GoodsSpecChosenEvent {
    public MallSaleDetailModel.ItemsBean.GuigeItemsBean itemsBean;
    public String count;

    public GoodsSpecChosenEvent(MallSaleDetailModel.ItemsBean.GuigeItemsBean itemsBean, String count) {
        this.itemsBean = itemsBean;
        this.count = count;
    }
}
