/*
 * Supplies the home page news flashes, each cell holding a title and a time. Data arrives through
 * setData after construction. A null list reports zero cells, so the view can be attached before
 * the data loads. Cells are inflated once, the two text views are cached in a ViewHolder on the
 * tag, and they are refilled on reuse.
 */
package com.example.admin.flycenterpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.FlyFastInfoHomeModel;

import java.util.List;

/**
 * 首页快讯：标题和时间，横向一行。
 */
public class MyFlyFastInfoHomeAdapter extends BaseAdapter {
    private List<FlyFastInfoHomeModel.ItemsBean> data;
    private LayoutInflater inflater;

    public MyFlyFastInfoHomeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference only; cells refresh after notifyDataSetChanged.
     */
    public void setData(List<FlyFastInfoHomeModel.ItemsBean> data) {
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
        // A fresh cell is inflated and its views looked up once; a reused cell takes its holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.griditem_home_fastinfo, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FlyFastInfoHomeModel.ItemsBean bean = data.get(position);
        holder.tv_title.setText(bean.getKX_Title());
        holder.tv_time.setText(bean.getKX_Time());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_title;
        private TextView tv_time;
    }
}
