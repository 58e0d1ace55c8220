/*
 * Lists aircraft models on the flight experience page, each row with a picture, a name and a
 * description. The adapter is built empty and filled through setmData. Until then getCount returns
 * zero, so it can be attached before the data loads. Rows are inflated once, their views kept in a
 * ViewHolder on the tag and refilled on reuse, and pictures are loaded by Picasso.
 */
package com.example.admin.flycenterpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.ExpJiXingIntroModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 飞行体验的机型介绍列表。
 */
public class MyFlyExpJixingAdapter extends BaseAdapter {
    private List<ExpJiXingIntroModel.ItemsBean> mData;
    private Context context;
    private LayoutInflater inflater;

    public MyFlyExpJixingAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference only, so call notifyDataSetChanged afterwards if the list is already
     * showing.
     */
    public void setmData(List<ExpJiXingIntroModel.ItemsBean> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
        // The layout is inflated and searched only for a fresh row; a recycled row returns its
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_exp_jixing, null);
            holder.iv_jixing = (ImageView) convertView.findViewById(R.id.iv_jixing);
            holder.tv_jixing_name = (TextView) convertView.findViewById(R.id.tv_jixing_name);
            holder.tv_jixing_content = (TextView) convertView.findViewById(R.id.tv_jixing_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExpJiXingIntroModel.ItemsBean bean = mData.get(position);
        holder.tv_jixing_name.setText(bean.getJx_name());
        holder.tv_jixing_content.setText(bean.getJx_content());
        // A new request into this ImageView supersedes one still pending from the row's previous
        // model.
        Picasso.with(context).load(bean.getJx_pic()).into(holder.iv_jixing);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_jixing;
        TextView tv_jixing_name;
        TextView tv_jixing_content;
    }
}
