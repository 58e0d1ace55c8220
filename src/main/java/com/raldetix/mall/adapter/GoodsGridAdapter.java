/*
 * Grid adapter shared by the home-page goods columns. It inflates one item layout, caches its
 * views in a ViewHolder stored in the view's tag, and fills the cover, title and the line returned
 * by subText. Subclasses only pass their list to the constructor and, where needed, override
 * subText.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页各栏目共用的商品格子：封面、标题、价格
 */
abstract class GoodsGridAdapter extends BaseAdapter {
    protected Context context;
    protected List<MallHomeShowModel.GoodsItemsBean> mData;

    GoodsGridAdapter(Context context, List<MallHomeShowModel.GoodsItemsBean> data) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of reading a missing
        // list.
        this.mData = data == null ? new ArrayList<MallHomeShowModel.GoodsItemsBean>() : data;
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

    /**
     * 价格下方的小字，各栏目不同
     */
    protected String subText(MallHomeShowModel.GoodsItemsBean item) {
        return item.getShowPrice();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mallhome_goods, parent, false);
            holder = new ViewHolder();
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            // Recycled views take the holder back from the tag, which skips the three findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MallHomeShowModel.GoodsItemsBean item = mData.get(position);
        Glide.with(context).load(item.getShangjFMpic()).into(holder.iv_pic);
        holder.tv_name.setText(item.getShangjTitle());
        // subText is called on every bind, so an override takes effect for each row.
        holder.tv_price.setText(subText(item));
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_price;
    }
}
