/*
 * Aircraft-sales goods grid on the mall home page. It uses the shared cover, title and price cell
 * unchanged.
 */
package com.raldetix.mall.adapter;

import android.content.Context;

import com.raldetix.mall.model.MallHomeShowModel;

import java.util.List;

/**
 * 商城首页“飞机销售”格子
 */
public class MallHomeSaleAdapter extends GoodsGridAdapter {

    public MallHomeSaleAdapter(Context context, List<MallHomeShowModel.GoodsItemsBean> data) {
        super(context, data);
    }
}
