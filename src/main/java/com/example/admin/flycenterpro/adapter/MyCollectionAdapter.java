/*
 * Lists collected items, each with a cover image, a title and the time it was collected. The list
 * and a type string are given at construction, and setList can replace the list later. The screen
 * changes only after notifyDataSetChanged. Rows are inflated once and reused through a ViewHolder
 * on the tag, with covers loaded by Glide from each item's picture path.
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
import com.example.admin.flycenterpro.model.MyCollectionModel;

import java.util.List;

/**
 * 个人中心 ----我的收藏（一种类型的收藏：标题、封面、收藏时间）
 */
public class MyCollectionAdapter extends BaseAdapter {
    private List<MyCollectionModel.ItemsBean> mData;
    private Context mContent;
    private LayoutInflater layoutInflater;
    private String type;

    public MyCollectionAdapter(Context context, List<MyCollectionModel.ItemsBean> data, String type) {
        this.mContent = context;
        this.mData = data;
        this.type = type;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The list passed in must not be null, because getCount reads its size directly; an empty list
     * gives an empty view.
     */
    public void setList(List<MyCollectionModel.ItemsBean> mData) {
        this.mData = mData;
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
        ViewHolder holder;
        // Only a missing convertView triggers inflation and the view lookups; a reused row brings
        // its holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.listitem_my_collection, null);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCollectionModel.ItemsBean item = mData.get(position);
        holder.tv_title.setText(item.getTitle());
        // The label is prefixed as is, and the item's time string follows it unchanged.
        holder.tv_time.setText("收藏时间 : " + item.getSC_time());
        // Glide replaces any earlier load into this ImageView, so a recycled row does not keep
        // another item's cover once loading finishes.
        Glide.with(mContent).load(item.getPicpath()).into(holder.iv_image);
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_image;
        private TextView tv_title;
        private TextView tv_time;
    }
}
