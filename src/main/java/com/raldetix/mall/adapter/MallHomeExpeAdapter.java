/*
 * Flight-experience goods grid on the mall home page. It uses the shared cell unchanged: cover,
 * title and price.
 */
package com.raldetix.mall.adapter;

import android.content.Context;

import com.raldetix.mall.model.MallHomeShowModel;

import java.util.List;

/**
 * 商城首页“飞行体验”格子
 */
public class MallHomeExpeAdapter extends GoodsGridAdapter {

    public MallHomeExpeAdapter(Context context, List<MallHomeShowModel.GoodsItemsBean> data) {
        super(context, data);
    }
}
