/*
 * Adds nothing to GoodsGridAdapter: the constructor passes the context and goods items straight
 * through, so cells bind exactly as there.
 */
package com.raldetix.mall.adapter;

import android.content.Context;

import com.raldetix.mall.model.MallHomeShowModel;

import java.util.List;

/**
 * 商城首页“飞行培训”格子
 */
public class MallHomeTrainAdapter extends GoodsGridAdapter {

    public MallHomeTrainAdapter(Context context, List<MallHomeShowModel.GoodsItemsBean> data) {
        super(context, data);
    }
}
