/*
 * Same as the training grid: only a constructor forwarding context and goods items to
 * GoodsGridAdapter, which does all the binding.
 */
package com.raldetix.mall.adapter;

import android.content.Context;

import com.raldetix.mall.model.MallHomeShowModel;

import java.util.List;

/**
 * 商城首页“低空旅游”格子
 */
public class MallHomeTripAdapter extends GoodsGridAdapter {

    public MallHomeTripAdapter(Context context, List<MallHomeShowModel.GoodsItemsBean> data) {
        super(context, data);
    }
}
