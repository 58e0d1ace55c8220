/*
 * Lists a company's bases, each row showing the base name and address. The list is set once in the
 * constructor and must be non-null, because getCount reads its size directly; an empty list shows
 * no rows. Rows are inflated once, their two text views cached in a ViewHolder stored as the tag,
 * and refilled on each reuse.
 */
package com.example.admin.flycenterpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.FlyCompanyDetailModel;

import java.util.List;

/**
 * 企业详情的基地列表：基地名与地址。
 */
public class MyCompanyBaseAdapter extends BaseAdapter {
    private List<FlyCompanyDetailModel.ItemsBean.CompanyJidiItemsBean> data;
    private LayoutInflater inflater;

    public MyCompanyBaseAdapter(Context context, List<FlyCompanyDetailModel.ItemsBean.CompanyJidiItemsBean> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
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
        // A new row is inflated and its two views looked up once; later binds of the same row use
        // the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_company_base, null);
            holder.tv_basename = (TextView) convertView.findViewById(R.id.tv_basename);
            holder.tv_baseaddress = (TextView) convertView.findViewById(R.id.tv_baseaddress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position comes from the list view and lies between 0 and getCount() minus 1.
        FlyCompanyDetailModel.ItemsBean.CompanyJidiItemsBean bean = data.get(position);
        holder.tv_basename.setText(bean.getJD_name());
        holder.tv_baseaddress.setText(bean.getJD_address());
        return convertView;
    }

    class ViewHolder {
        TextView tv_basename;
        TextView tv_baseaddress;
    }
}
