/*
 * Lists other flight experience options, each row with a picture, name, aircraft model and price.
 * The adapter starts without data and is filled through setmData. A null list reports zero rows,
 * so it can be attached early. Rows are inflated once, four views are cached in a ViewHolder on
 * the tag and refilled on reuse, and pictures are loaded by Picasso.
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
import com.example.admin.flycenterpro.model.ExpOtherWayModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 飞行体验的其他玩法列表。
 */
public class MyFlyExpOtherWayAdapter extends BaseAdapter {
    private List<ExpOtherWayModel.ItemsBean> mData;
    private Context context;
    private LayoutInflater inflater;

    public MyFlyExpOtherWayAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference only; the list view redraws after notifyDataSetChanged.
     */
    public void setmData(List<ExpOtherWayModel.ItemsBean> mData) {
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
        // Inflation and the four lookups run only for a new row; reuse reads the holder back from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_exp_otherway, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_jixing = (TextView) convertView.findViewById(R.id.tv_jixing);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExpOtherWayModel.ItemsBean bean = mData.get(position);
        holder.tv_name.setText(bean.getTiyan_name());
        holder.tv_jixing.setText(bean.getJx_name());
        // The model name and price are shown as the item supplies them, with no formatting.
        holder.tv_price.setText(bean.getTy_pirce());
        // The load is asynchronous. Targeting the same ImageView replaces a load left from the
        // row's earlier option.
        Picasso.with(context).load(bean.getTiyan_pic()).into(holder.iv_pic);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_jixing;
        TextView tv_price;
    }
}
