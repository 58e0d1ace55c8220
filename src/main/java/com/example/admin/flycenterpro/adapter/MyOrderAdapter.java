/*
 * Binds MyOrderTeamModel entries to listitem_order rows, showing title, an order-time line, a
 * total line, the state text and a Glide image. Rows are reused through a ViewHolder kept as the
 * view tag. Tapping a row's iv_seeRepeat image hands that row's position to the IDialogControl
 * given at construction, which then reads the entry itself. setmData swaps the list, after which
 * the caller notifies the adapter.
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
import com.example.admin.flycenterpro.model.MyOrderTeamModel;

import java.util.List;

/**
 * 个人中心 ----我的订单
 */

public class MyOrderAdapter extends BaseAdapter {
    private List<MyOrderTeamModel.ItemsBean> mData;
    private Context mContent;
    private LayoutInflater layoutInflater;

    boolean isColl = false;
    /**
     * Receives the position of every iv_seeRepeat tap; supplied once in the constructor and shared
     * by all rows.
     */
    private IDialogControl dialogControl;
    public MyOrderAdapter(Context context, List<MyOrderTeamModel.ItemsBean> data,IDialogControl dialogControl) {
        this.mContent = context;
        this.mData = data;
        this.dialogControl = dialogControl;
        layoutInflater = LayoutInflater.from(mContent);
    }
    /**
     * Replaces the list reference only; nothing redraws until the caller notifies the adapter.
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.listitem_order, null);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.iv_seeRepeat = (ImageView) convertView.findViewById(R.id.iv_seeRepeat);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_zixunTitle = (TextView) convertView.findViewById(R.id.tv_zixunTitle);
            holder.tv_zixunTime = (TextView) convertView.findViewById(R.id.tv_zixunTime);
            holder.isYouxiao = (TextView) convertView.findViewById(R.id.isYouxiao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyOrderTeamModel.ItemsBean item = mData.get(position);
        holder.tv_title.setText(item.getTitle());
        // Labels are prefixed in code, e.g. a total of 300 is shown as "总价 : 300".
        holder.tv_zixunTitle.setText("下单时间 : " + item.getZx_time());
        holder.tv_zixunTime.setText("总价 : " +item.getTotal());
        holder.isYouxiao.setText(item.getState());
        Glide.with(mContent).load(item.getPicpath()).into(holder.iv_image);
        // A new MyListen on each bind keeps the position right for recycled rows.
        holder.iv_seeRepeat.setOnClickListener(new MyListen(position));
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_image;
        private ImageView iv_seeRepeat;
        private TextView tv_title;
        private TextView tv_zixunTitle;
        private TextView tv_zixunTime;
        private TextView isYouxiao;
    }
    /**
     * 点击事件监听
     */
    private class MyListen implements View.OnClickListener {
        private int position;

        public MyListen(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            dialogControl.getPosition(position);
        }
    }
    /**
     * Implemented by the host; getPosition gets the index into the list as of the row's last bind,
     * which it uses to look up the tapped entry.
     */
    public interface IDialogControl{
        void getPosition(int position);
    }
}
