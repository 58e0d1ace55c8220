/*
 * Aircraft-leasing goods grid on the mall home page. It uses the shared cover, title and price
 * cell without change.
 */
package com.raldetix.mall.adapter;

import android.content.Context;

import com.raldetix.mall.model.MallHomeShowModel;

import java.util.List;

/**
 * 商城首页“飞机租赁”格子
 */
public class MallHomeLeasingAdapter extends GoodsGridAdapter {

    public MallHomeLeasingAdapter(Context context, List<MallHomeShowModel.GoodsItemsBean> data) {
        super(context, data);
    }
}
