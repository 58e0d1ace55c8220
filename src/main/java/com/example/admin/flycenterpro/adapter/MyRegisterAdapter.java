/*
 * Binds MyRegisterModel entries to list_my_register rows, showing the HD_title text, the
 * HD_StartTime_EndTime text, a submit-time line and a Glide cover image. Rows are inflated once
 * and reused through a ViewHolder stored as the view tag. The list comes from the constructor and
 * can be swapped with setmData, after which the caller notifies the adapter.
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
import com.example.admin.flycenterpro.model.MyRegisterModel;

import java.util.List;

/**
 * 个人中心 ----我的报名
 */

public class MyRegisterAdapter extends BaseAdapter {
    private List<MyRegisterModel.ItemsBean> mData;
    private Context mContent;
    private LayoutInflater layoutInflater;

    public MyRegisterAdapter(Context context, List<MyRegisterModel.ItemsBean> data) {
        this.mContent = context;
        layoutInflater = LayoutInflater.from(mContent);
        this.mData = data;
    }

    public void setmData(List<MyRegisterModel.ItemsBean> mData) {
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
        // Ids equal positions, so they shift whenever entries are added or removed ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_my_register, null);
            holder.iv_flyingBasePic = (ImageView) convertView.findViewById(R.id.iv_flyingBasePic);
            holder.tv_FlyBaseName = (TextView) convertView.findViewById(R.id.tv_FlyBaseName);
            holder.tv_timespace = (TextView) convertView.findViewById(R.id.tv_timespace);
            holder.tv_timesubmit = (TextView) convertView.findViewById(R.id.tv_timesubmit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The entry is read from mData at bind time, so a list swapped in through setmData appears
        // once the list view calls getView again.
        MyRegisterModel.ItemsBean item = mData.get(position);
        holder.tv_FlyBaseName.setText(item.getHD_title());
        holder.tv_timespace.setText(item.getHD_StartTime_EndTime());
        // BM_time follows the fixed 提交时间: prefix directly, with no space between them.
        holder.tv_timesubmit.setText("提交时间:" + item.getBM_time());
        Glide.with(mContent).load(item.getFMpic()).into(holder.iv_flyingBasePic);
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_flyingBasePic;
        private TextView tv_FlyBaseName;
        private TextView tv_timespace;
        private TextView tv_timesubmit;
    }
}
