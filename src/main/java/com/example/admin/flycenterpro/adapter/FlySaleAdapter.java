/*
 * Fills mall listing rows with a cover image, title, price, location and shop name taken from a
 * list of shop items. The list comes in through the constructor and can be swapped with setmData,
 * which only replaces it, or with RefershData, which also tells the list view to redraw. getView
 * reuses a recycled row but looks up each child view again on every bind, because no holder is
 * cached.
 */
package com.example.admin.flycenterpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.raldetix.mall.model.FlyMallShopModel;

import java.util.List;

/**
 * 商城栏目列表的一行：封面、标题、价格、所在地、店铺
 */
public class FlySaleAdapter extends BaseAdapter {
    private Context context;
    private List<FlyMallShopModel.ItemsBean> mData;
    private String shopType;

    public FlySaleAdapter(Context context, List<FlyMallShopModel.ItemsBean> data, String shopType) {
        this.context = context;
        this.mData = data;
        this.shopType = shopType;
    }

    public void setmData(List<FlyMallShopModel.ItemsBean> data) {
        this.mData = data;
    }

    public void RefershData(List<FlyMallShopModel.ItemsBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires a non-null list; an empty list yields no rows.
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
            // Passing the parent with attachToRoot false gives the row layout params from the list
            // without adding it, because the list view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flysale, parent, false);
        }
        FlyMallShopModel.ItemsBean item = mData.get(position);
        // Glide loads asynchronously and drops any earlier load into the same ImageView, so a
        // recycled row settles on the current item's cover.
        Glide.with(context).load(item.getShangjFMpic()).into((ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getShangjTitle());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(item.getShowPrice());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(item.getGoodsAddress());
        ((TextView) convertView.findViewById(R.id.tv_company)).setText(item.getCompanyName());
        return convertView;
    }
}
