/*
 * Fills a grid of related videos, each cell showing a cover image, the video name and its play
 * count. The list is given at construction and not replaced here, and a null list gives an empty
 * grid. Cells are inflated once and reused through a ViewHolder kept in the view tag, with covers
 * loaded by Glide.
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
import com.example.admin.flycenterpro.model.FlyVideoListModel;

import java.util.List;

/**
 * 相关视频宫格：封面、名称和播放次数。
 */
public class FlyVideoAdapter extends BaseAdapter {
    private List<FlyVideoListModel.ItemsBean> data;
    private Context context;
    private LayoutInflater inflater;

    public FlyVideoAdapter(Context context, List<FlyVideoListModel.ItemsBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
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
            // Inflation and the three lookups happen only for new cells; reused cells get their
            // holder from the tag.
            convertView = inflater.inflate(R.layout.griditem_flyvideo, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_bofang = (TextView) convertView.findViewById(R.id.tv_bofang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FlyVideoListModel.ItemsBean bean = data.get(position);
        holder.tv_name.setText(bean.getSp_name());
        // The count is joined to a fixed suffix, so a count of 120 displays as "120次播放".
        holder.tv_bofang.setText(bean.getSp_bofang_count() + "次播放");
        // Glide cancels an earlier load into this ImageView, so a recycled cell ends up showing
        // only the current video's cover.
        Glide.with(context).load(bean.getSp_pic_path()).into(holder.iv_pic);
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_bofang;
    }
}
