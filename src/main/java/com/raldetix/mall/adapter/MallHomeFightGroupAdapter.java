/*
 * Group-buy goods grid on the mall home page. It extends the shared cell by appending the group
 * size after the price.
 */
package com.raldetix.mall.adapter;

import android.content.Context;

import com.raldetix.mall.model.MallHomeShowModel;

import java.util.List;

/**
 * 商城首页“爆款拼单”横排格子：价格后显示几人团
 */
public class MallHomeFightGroupAdapter extends GoodsGridAdapter {

    public MallHomeFightGroupAdapter(Context context, List<MallHomeShowModel.GoodsItemsBean> data) {
        super(context, data);
    }

    @Override
    protected String subText(MallHomeShowModel.GoodsItemsBean item) {
        // Two spaces separate the two parts. For example, price text "99" with group number 3
        // gives "99  3人团".
        return item.getShowPrice() + "  " + item.getGroup_Number() + "人团";
    }
}
