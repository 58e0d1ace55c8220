/*
 * Flight-merchandise goods grid on the mall home page. It uses the shared cover, title and price
 * cell unchanged.
 */
package com.raldetix.mall.adapter;

import android.content.Context;

import com.raldetix.mall.model.MallHomeShowModel;

import java.util.List;

/**
 * 商城首页“飞行周边”格子
 */
public class MallHomeRoundAdapter extends GoodsGridAdapter {

    public MallHomeRoundAdapter(Context context, List<MallHomeShowModel.GoodsItemsBean> data) {
        super(context, data);
    }
}
