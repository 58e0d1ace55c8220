/*
 * Fills each row from the bean at its position in mData and loads the image with Picasso from the
 * bean's picture path. The row's child views are looked up once, when the row is inflated, and
 * kept in a ViewHolder stored as the row's tag, so recycled rows skip findViewById. setmData can
 * swap in a new list, and positions double as item IDs.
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
import com.example.admin.flycenterpro.model.FlyTrainingModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 飞行培训列表的行：图片、名称、机构、机型、地址。
 */
public class MyFlyTrainingAdapter extends BaseAdapter {
    private List<FlyTrainingModel.ItemsBean> mData;
    private Context context;
    private LayoutInflater inflater;

    /**
     * mData must be non-null, because getCount reads its size without a check. The inflater is
     * built once from this context and reused for every row.
     */
    public MyFlyTrainingAdapter(Context context, List<FlyTrainingModel.ItemsBean> mData) {
        this.context = context;
        this.mData = mData;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only replaces the reference. Rows are rebuilt from the new list once the owner calls
     * notifyDataSetChanged or the list view next asks for rows.
     */
    public void setmData(List<FlyTrainingModel.ItemsBean> mData) {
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
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder attached. Otherwise the holder comes from the tag, and every field below is
        // overwritten for the new position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_flytraining, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_jixing = (TextView) convertView.findViewById(R.id.tv_jixing);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FlyTrainingModel.ItemsBean bean = mData.get(position);
        holder.tv_name.setText(bean.getSuhool_name());
        holder.tv_company.setText(bean.getJigou_name());
        holder.tv_jixing.setText(bean.getJx_name());
        holder.tv_address.setText(bean.getAddress());
        // Picasso ties the request to the ImageView, so an earlier load started for another
        // position does not land in this recycled row later.
        Picasso.with(context).load(bean.getSuhool_pic()).into(holder.iv_pic);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_company;
        TextView tv_jixing;
        TextView tv_address;
    }
}
