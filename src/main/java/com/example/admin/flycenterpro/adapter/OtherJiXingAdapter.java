/*
 * Shows one TextView per row, filled from the jx_name of each item. The count is zero while no
 * list has been set. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.example.admin.flycenterpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.OtherJiXingModel;

import java.util.List;

/**
 * 选择其他机型的列表：机型名。
 */
public class OtherJiXingAdapter extends BaseAdapter {
    private List<OtherJiXingModel.ItemsBean> data;
    private LayoutInflater inflater;

    /**
     * Only the inflater is kept; no context reference is held after construction.
     */
    public OtherJiXingAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null is allowed and shows an empty list. Call notifyDataSetChanged afterwards to redraw.
     */
    public void setData(List<OtherJiXingModel.ItemsBean> data) {
        this.data = data;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_otherjixing, null);
            holder.tv_jixing_name = (TextView) convertView.findViewById(R.id.tv_jixing_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is read on every bind, so a recycled row always shows the entry at its current
        // position.
        OtherJiXingModel.ItemsBean bean = data.get(position);
        holder.tv_jixing_name.setText(bean.getJx_name());
        return convertView;
    }

    class ViewHolder {
        TextView tv_jixing_name;
    }
}
