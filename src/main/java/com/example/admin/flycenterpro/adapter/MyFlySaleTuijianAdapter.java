/*
 * Fills homepager_flysale rows, the layout also used for PTGoodsitemsBean, from a list of
 * HomePagerPintuanModel.CGGoodsItemsBean with a title, a main price line, an optional
 * struck-through second price and a Glide cover image. setData must supply the list before the
 * list view first calls getCount. Each price appears only when its flag string equals "yes"
 * ignoring case.
 */
package com.example.admin.flycenterpro.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.HomePagerPintuanModel;

import java.util.List;

public class MyFlySaleTuijianAdapter extends BaseAdapter {
    private List<HomePagerPintuanModel.CGGoodsItemsBean> data;
    private Context context;
    private LayoutInflater inflater;

    public MyFlySaleTuijianAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference; a notifyDataSetChanged call from the caller is needed for the
     * rows to refresh.
     */
    public void setData(List<HomePagerPintuanModel.CGGoodsItemsBean> data) {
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
            convertView = inflater.inflate(R.layout.homepager_flysale, null);
            holder.iv_companylogo = (ImageView) convertView.findViewById(R.id.iv_companylogo);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_zdprice = (TextView) convertView.findViewById(R.id.tv_zdprice);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomePagerPintuanModel.CGGoodsItemsBean bean = data.get(position);
        holder.tv_title.setText(bean.getShangjTitle());
        // With YNShow_ShouMaiPrice set, the main line shows ShouMai_Price plus "/" and
        // MarketZDPriceDW when that is non-empty, e.g. "800" and "kg" give "800/kg"; otherwise it
        // shows the fixed 线下询价 text.
        if (!TextUtils.isEmpty(bean.getYNShow_ShouMaiPrice())&&bean.getYNShow_ShouMaiPrice().toLowerCase().equals("yes")) {
            if(!TextUtils.isEmpty(bean.getMarketZDPriceDW()))
                holder.tv_price.setText(bean.getShouMai_Price()+"/"+bean.getMarketZDPriceDW());
            else
                holder.tv_price.setText(bean.getShouMai_Price());
        }else
            holder.tv_price.setText("线下询价");
        // YN_MarketZDPrice controls the struck-through MarketZDPrice; the flag ORed into the paint
        // stays on recycled rows, where the empty text set in the else branch leaves nothing
        // visible.
        if (!TextUtils.isEmpty(bean.getYN_MarketZDPrice())&&bean.getYN_MarketZDPrice().toLowerCase().equals("yes")) {
            holder.tv_zdprice.setText(bean.getMarketZDPrice());
            holder.tv_zdprice.getPaint().setFlags(holder.tv_zdprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        }else
            holder.tv_zdprice.setText("");
        Glide.with(context).load(bean.getShangjFMpic()).into(holder.iv_companylogo);

        return convertView;
    }

    class ViewHolder {
        private ImageView iv_companylogo;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_zdprice;

    }
}
