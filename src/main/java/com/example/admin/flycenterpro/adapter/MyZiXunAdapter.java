/*
 * The list starts null, and the count stays zero until setData is called. Each bind reuses a
 * ViewHolder from the row tag and fills title, publish time and type name. It also replaces the
 * type label's click listener so the listener carries the current position. The picture is then
 * loaded with Picasso, or the image view is cleared when the item has no picture path.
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
import com.example.admin.flycenterpro.interfaces.OnJoinGroupListener;
import com.example.admin.flycenterpro.model.ZiXunModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页资讯列表：标题、图片、时间和分类；点分类把行号交给 OnJoinGroupListener。
 */
public class MyZiXunAdapter extends BaseAdapter {
    private List<ZiXunModel.ItemsBean> data;
    private Context context;
    private LayoutInflater inflater;
    private OnJoinGroupListener listener;

    /**
     * listener is invoked on every type-label tap without a null check, so it must be supplied.
     */
    public MyZiXunAdapter(Context context, OnJoinGroupListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setData(List<ZiXunModel.ItemsBean> data) {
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

    /**
     * position is final so that the anonymous click listener below can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_home_zixun, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZiXunModel.ItemsBean bean = data.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_time.setText(bean.getFabuTime());
        holder.tv_type.setText(bean.getTypeName());
        // A new listener per bind keeps the reported position in step with the item a recycled row
        // now shows.
        holder.tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemJoinClick(position);
            }
        });
        // Only a non-null, non-empty path is loaded. For null or "" the else branch runs.
        if (bean.getPicPath() != null && !bean.getPicPath().equals("")) {
            Picasso.with(context).load(bean.getPicPath()).into(holder.iv_pic);
        } else {
            // Cancelling the pending request and clearing the drawable stops a recycled row from
            // showing, or later receiving, the picture of the item it held before.
            Picasso.with(context).cancelRequest(holder.iv_pic);
            holder.iv_pic.setImageDrawable(null);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_pic;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_type;
    }
}
