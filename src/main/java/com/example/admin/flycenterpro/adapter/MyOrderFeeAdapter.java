/*
 * Builds one row per paid order, showing title, order time, total price, state and an image, and
 * sends taps on the row's two buttons to an OnOrderClickListener supplied by the page. getView
 * builds or reuses the row through a ViewHolder and fills it from the item at that position. It
 * then attaches fresh MyListen instances that carry the position and a button code: 1 for the
 * detail button and 2 for the review button. MyListen.onClick maps that code to onItemOneClick or
 * onItemTwoClick.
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
import com.example.admin.flycenterpro.interfaces.OnOrderClickListener;
import com.example.admin.flycenterpro.model.MyOrderTeamModel;

import java.util.List;

/**
 * 个人中心 ----我的订单（已付款的飞行体验）：每行有“订单详情”和“评价”两个按钮
 */
public class MyOrderFeeAdapter extends BaseAdapter {
    private List<MyOrderTeamModel.ItemsBean> mData;
    private Context mContent;
    private LayoutInflater layoutInflater;
    private OnOrderClickListener listener;

    /**
     * listener is called on every button tap without a null check, so it must be non-null. data
     * must also be non-null, because getCount reads its size directly.
     */
    public MyOrderFeeAdapter(Context context, List<MyOrderTeamModel.ItemsBean> data, OnOrderClickListener listener) {
        this.mContent = context;
        this.mData = data;
        this.listener = listener;
        layoutInflater = LayoutInflater.from(mContent);
    }

    /**
     * Swaps the list reference only. The owner refreshes the view with notifyDataSetChanged.
     */
    public void setmData(List<MyOrderTeamModel.ItemsBean> mData) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.listitem_order_fee, null);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_zixunTitle = (TextView) convertView.findViewById(R.id.tv_zixunTitle);
            holder.tv_zixunTime = (TextView) convertView.findViewById(R.id.tv_zixunTime);
            holder.isYouxiao = (TextView) convertView.findViewById(R.id.isYouxiao);
            holder.tv_orderdetail = (TextView) convertView.findViewById(R.id.tv_orderdetail);
            holder.tv_common = (TextView) convertView.findViewById(R.id.tv_common);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyOrderTeamModel.ItemsBean item = mData.get(position);
        holder.tv_title.setText(item.getTitle());
        // Labels are prefixed in code, so a total of 280 becomes "总价 : 280". The order time goes
        // to the view named tv_zixunTitle and the price to tv_zixunTime.
        holder.tv_zixunTitle.setText("下单时间 : " + item.getZx_time());
        holder.tv_zixunTime.setText("总价 : " + item.getTotal());
        holder.isYouxiao.setText(item.getState());
        // 已评价的订单看评价（打开体验详情），未评价的去评价
        holder.tv_common.setText("yes".equals(item.getYNpingl()) ? "查看评价" : "去评价");
        // Glide replaces any earlier load on the same ImageView, so a recycled row shows this
        // order's picture.
        Glide.with(mContent).load(item.getPicpath()).into(holder.iv_image);
        // New listeners are set on every bind because rows are recycled. Keeping the old ones
        // would report the position the row showed before.
        holder.tv_orderdetail.setOnClickListener(new MyListen(position, 1));
        holder.tv_common.setOnClickListener(new MyListen(position, 2));
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_image;
        private TextView tv_title;
        private TextView tv_zixunTitle;
        private TextView tv_zixunTime;
        private TextView isYouxiao;
        private TextView tv_orderdetail;
        private TextView tv_common;
    }

    /**
     * Click listener that carries the row position and which button was tapped. A code of 1 goes
     * to onItemOneClick and any other value goes to onItemTwoClick.
     */
    private class MyListen implements View.OnClickListener {
        private int position;
        private int which;

        MyListen(int position, int which) {
            this.position = position;
            this.which = which;
        }

        @Override
        public void onClick(View v) {
            if (which == 1) {
                listener.onItemOneClick(position);
            } else {
                listener.onItemTwoClick(position);
            }
        }
    }
}
