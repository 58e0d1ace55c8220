/*
 * Fills a grid with a company shop's goods, each cell showing a picture, a name and a price. The
 * list is not passed to the constructor. setData must be called with a non-null list before the
 * grid is attached, because getCount reads its size directly. Cells are inflated once and reused
 * through a ViewHolder on the tag, and pictures are loaded by Picasso.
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
import com.example.admin.flycenterpro.model.FlyCompanyDetailModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 企业详情的商店商品格子：图片、名称、价格。
 */
public class MyCompanyShopAdapter extends BaseAdapter {
    private List<FlyCompanyDetailModel.ItemsBean.ShopGoodsItemsBean> data;
    private Context context;
    private LayoutInflater inflater;

    public MyCompanyShopAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference only. After a swap on a visible grid, notifyDataSetChanged must
     * follow for the cells to refresh.
     */
    public void setData(List<FlyCompanyDetailModel.ItemsBean.ShopGoodsItemsBean> data) {
        this.data = data;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.griditem_company_shop, null);
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
            holder.tv_goodsprice = (TextView) convertView.findViewById(R.id.tv_goodsprice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FlyCompanyDetailModel.ItemsBean.ShopGoodsItemsBean bean = data.get(position);
        holder.tv_goodsname.setText(bean.getGoodsName());
        // The price is shown as the raw value from the item; no formatting or currency is added
        // here.
        holder.tv_goodsprice.setText(bean.getGoodsPrice());
        // The load is asynchronous. Requesting into the same ImageView supersedes a load pending
        // from the cell's previous item.
        Picasso.with(context).load(bean.getGoodsPic()).into(holder.iv_goods);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_goods;
        TextView tv_goodsname;
        TextView tv_goodsprice;
    }
}
