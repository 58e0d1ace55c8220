/*
 * Grid of recommended shops on the mall home page, where each cell loads the shop logo with Glide
 * and shows the shop name. Item views are recycled. Unlike the goods grids, it keeps no holder, so
 * both child views are looked up on every bind.
 */
package com.raldetix.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.raldetix.mall.model.MallHomeShowModel;

import java.util.List;

/**
 * 商城首页推荐店铺格子：店铺标志和名字
 */
public class MallHomeShopAdapter extends BaseAdapter {
    private Context context;
    private List<MallHomeShowModel.TJDianpuItemsBean> mData;

    public MallHomeShopAdapter(Context context, List<MallHomeShowModel.TJDianpuItemsBean> data) {
        this.context = context;
        // Kept by reference with no null check, so the caller must pass a non-null list, because
        // getCount reads its size.
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mallhome_shop, parent, false);
        }
        // Reads the item twice, once for the logo and once for the name, and both must refer to
        // the same position.
        Glide.with(context).load(mData.get(position).getCompanyLogo()).into((ImageView) convertView.findViewById(R.id.iv_logo));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mData.get(position).getCompanyName());
        return convertView;
    }
}
