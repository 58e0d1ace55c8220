/*
 * Event carrying one goods detail item in a public field set by the constructor.
 */
package com.example.admin.flycenterpro.eventbus;

import com.raldetix.mall.model.MallSaleDetailModel;

/*商品详情（sticky）：商品数据交给详情页里的商品页
* */
public class GoodsDetailEvent {
    public MallSaleDetailModel.ItemsBean itemsBean;

    public GoodsDetailEvent(MallSaleDetailModel.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }
}
