/*
 * Lists the user's enquiries with title, content and time, and in the replied list also the reply.
 * The type chosen at construction decides, for the adapter's whole life, which of the two lists it
 * draws. The data itself can be swapped through setmData. Rows are inflated once, their views
 * cached in a ViewHolder on the tag and refilled on reuse.
 */
package com.example.admin.flycenterpro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.MyAdviceModel;

import java.util.List;

/**
 * 个人中心 ----我的咨询：type 0 为已提交（只显示提问），type 1 为已回复（同时显示回复）
 */
public class MyAdviceAdapter extends BaseAdapter {
    private List<MyAdviceModel.ItemsBean> mData;
    private LayoutInflater layoutInflater;
    /**
     * Only the value 1 enables the reply line; 0 or any other value keeps it hidden.
     */
    private int type;

    public MyAdviceAdapter(Context context, List<MyAdviceModel.ItemsBean> data, int type) {
        this.mData = data;
        this.type = type;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference only, so call notifyDataSetChanged afterwards to redraw. The list
     * must be non-null, because getCount reads its size directly.
     */
    public void setmData(List<MyAdviceModel.ItemsBean> mData) {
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
            convertView = layoutInflater.inflate(R.layout.listitem_my_advice, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_repeat = (TextView) convertView.findViewById(R.id.tv_repeat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyAdviceModel.ItemsBean item = mData.get(position);
        holder.tv_title.setText(item.getXX_title());
        holder.tv_content.setText(item.getXX_content());
        holder.tv_time.setText(item.getXX_time());
        // The reply shows only when both conditions hold. With type 1 and a reply of "ok" the line
        // reads "回复 : ok"; type 1 with an empty reply, or type 0 with any reply, hides it.
        if (type == 1 && !TextUtils.isEmpty(item.getHF_content())) {
            holder.tv_repeat.setVisibility(View.VISIBLE);
            holder.tv_repeat.setText("回复 : " + item.getHF_content());
        } else {
            // Hiding must be explicit, since a recycled row may still be VISIBLE from an earlier
            // replied item.
            holder.tv_repeat.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_time;
        private TextView tv_repeat;
    }
}
