/*
 * Shows a course's instructors as list rows, each with a photo, name and introduction. The list is
 * fixed at construction, and a null list gives zero rows. getItem and getView take positions from
 * 0 to size-1 as supplied by the list view. Each row is inflated once, its three views are cached
 * in a ViewHolder on the tag and refilled on reuse, and the photo is loaded by Picasso.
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
import com.example.admin.flycenterpro.model.FlyTrainingDetailInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 课程介绍页的教员列表。
 */
public class FlyTrainJiaoyuanAdapter extends BaseAdapter {
    private List<FlyTrainingDetailInfo.ItemsBean.JiaoyuanItemsBean> data;
    private Context context;
    private LayoutInflater inflater;

    public FlyTrainJiaoyuanAdapter(Context context, List<FlyTrainingDetailInfo.ItemsBean.JiaoyuanItemsBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it identifies a slot, not an instructor.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and looked up once; recycled rows skip findViewById by reading the
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_jiaoyuan, null);
            holder.iv_jiaoyuan = (ImageView) convertView.findViewById(R.id.iv_jiaoyuan);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_intro = (TextView) convertView.findViewById(R.id.tv_intro);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FlyTrainingDetailInfo.ItemsBean.JiaoyuanItemsBean bean = data.get(position);
        holder.tv_name.setText(bean.getJiaoyuan_name());
        holder.tv_intro.setText(bean.getJiaoyuan_jieshao());
        // The load is asynchronous. Issuing it for the same ImageView supersedes a load still
        // pending from the row's previous instructor.
        Picasso.with(context).load(bean.getJiaoyuan_pic()).into(holder.iv_jiaoyuan);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_jiaoyuan;
        TextView tv_name;
        TextView tv_intro;
    }
}
