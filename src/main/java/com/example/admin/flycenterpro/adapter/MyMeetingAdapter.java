/*
 * Shows at most six LunTanModel.ItemsBean entries in listitem_luntan_shouye rows, the same layout
 * and binding steps as MyCircleHotAdapter. Data arrives only through setData, which must run
 * before the list view first calls getCount. Each bind fills title, user name, time and a
 * comment-count line, loads images with Picasso, and attaches a MyListen whose click sends the row
 * position to the OnJoinGroupListener given at construction.
 */
package com.example.admin.flycenterpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.interfaces.OnJoinGroupListener;
import com.example.admin.flycenterpro.model.LunTanModel;
import com.example.admin.flycenterpro.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyMeetingAdapter extends BaseAdapter {
    private List<LunTanModel.ItemsBean> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by all rows; every MyListen forwards its position here.
     */
    private OnJoinGroupListener listener;

    public MyMeetingAdapter(Context context, OnJoinGroupListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Swaps the list that getCount and getView read; the caller then notifies the adapter to
     * redraw.
     */
    public void setData(List<LunTanModel.ItemsBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // At most six rows: 2 entries give 2 rows, 9 entries give 6, so entries from index 6
        // onward stay hidden.
        return (data.size() < 6 ? data.size() : 6);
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
            convertView = inflater.inflate(R.layout.listitem_luntan_shouye, null);
            holder.iv_luntan = (ImageView) convertView.findViewById(R.id.iv_luntan);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.iv_touxiang = (CircleImageView) convertView.findViewById(R.id.iv_touxiang);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_pinglun = (TextView) convertView.findViewById(R.id.tv_pinglun);
            holder.ll_personalinfo = (LinearLayout) convertView.findViewById(R.id.ll_personalinfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LunTanModel.ItemsBean bean = data.get(position);
        // Creating the listener per bind, instead of once per inflated row, keeps a recycled row
        // from reporting the position of the entry it showed before.
        holder.ll_personalinfo.setOnClickListener(new MyListen(position));
        holder.tv_title.setText(bean.getTitle());
        holder.tv_type.setText(bean.getUserName());
        holder.tv_time.setText(bean.getTime());
        // The leading "" makes the whole expression a String, e.g. a count of 5 shows as "5评论".
        holder.tv_pinglun.setText("" + bean.getPinglunCount() + "评论");
        Picasso.with(context).load(bean.getPath()).into(holder.iv_luntan);
        // A non-empty avatar path is loaded into the reused ImageView; an empty one cancels any
        // pending Picasso request for that view and clears its image so an earlier row's avatar
        // does not linger or arrive late.
        if (!bean.getUser_touxing().equals(""))
            Picasso.with(context).load(bean.getUser_touxing()).into(holder.iv_touxiang);
        else {
            Picasso.with(context).cancelRequest(holder.iv_touxiang);
            holder.iv_touxiang.setImageDrawable(null);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_luntan;
        private TextView tv_title;
        private TextView tv_type;
        private ImageView iv_touxiang;
        private TextView tv_time;
        private TextView tv_pinglun;
        private LinearLayout ll_personalinfo;
    }
    private class MyListen implements View.OnClickListener{
        int position;

        public MyListen(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            listener.onItemJoinClick(position);
        }
    }
}
