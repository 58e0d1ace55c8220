/*
 * Feeds a grid in which each cell shows a company name and a logo loaded by Glide. The adapter
 * starts with no data and reports zero cells until setData supplies a list. From then on, cells
 * are inflated or reused through a ViewHolder kept in the view's tag.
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
import com.example.admin.flycenterpro.model.CompanyNewComeModel;

import java.util.List;

/**
 * 首页新入驻企业宫格：企业标志和名称。
 */
public class MyXMHZAdapter extends BaseAdapter {
    private List<CompanyNewComeModel.ItemsBean> data;
    private Context context;
    private LayoutInflater inflater;

    /**
     * No list is given here, so data stays null, and getCount treats that as empty.
     */
    public MyXMHZAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null is accepted too and returns the grid to zero cells. The grid redraws after the owner
     * calls notifyDataSetChanged.
     */
    public void setData(List<CompanyNewComeModel.ItemsBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Before setData, or after setData(null), the count is 0, so the grid never asks getView
        // for a cell.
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
            convertView = inflater.inflate(R.layout.griditem_home_company, null);
            holder.iv_companylogo = (ImageView) convertView.findViewById(R.id.iv_companylogo);
            holder.tv_companyname = (TextView) convertView.findViewById(R.id.tv_companyname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CompanyNewComeModel.ItemsBean bean = data.get(position);
        holder.tv_companyname.setText(bean.getCompanyName());
        Glide.with(context).load(bean.getCompanyLogo()).into(holder.iv_companylogo);
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_companylogo;
        private TextView tv_companyname;
    }
}
