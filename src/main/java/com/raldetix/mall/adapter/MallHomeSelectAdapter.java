/*
 * Local-picks goods grid on the mall home page. It uses the shared cover, title and price cell
 * without change.
 */
package com.raldetix.mall.adapter;

import android.content.Context;

import com.raldetix.mall.model.MallHomeShowModel;

import java.util.List;

/**
 * 商城首页“本地优选”格子
 */
public class MallHomeSelectAdapter extends GoodsGridAdapter {

    public MallHomeSelectAdapter(Context context, List<MallHomeShowModel.GoodsItemsBean> data) {
        super(context, data);
    }
}
