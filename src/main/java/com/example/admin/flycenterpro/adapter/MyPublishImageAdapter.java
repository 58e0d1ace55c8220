/*
 * Builds one row per item in mData, showing title, time and an image loaded by Glide from the
 * item's picture path. Row views are found once per inflated row and cached in a ViewHolder kept
 * as the row's tag. Positions serve as item IDs.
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
import com.example.admin.flycenterpro.model.PublishImageModel;

import java.util.List;

/**
 * 个人中心 ----我发布的图片
 */
public class MyPublishImageAdapter extends BaseAdapter {
    private List<PublishImageModel.PicItemsBean> mData;
    private Context mContent;
    private LayoutInflater layoutInflater;

    /**
     * data must be non-null, because getCount reads its size directly.
     */
    public MyPublishImageAdapter(Context context, List<PublishImageModel.PicItemsBean> data) {
        this.mContent = context;
        this.mData = data;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the list reference only. The owner redraws the list with notifyDataSetChanged.
     */
    public void setmData(List<PublishImageModel.PicItemsBean> mData) {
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
        // Recycled rows keep their holder in the tag, so only newly inflated rows pay for the view
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.listitem_publish_image, null);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PublishImageModel.PicItemsBean item = mData.get(position);
        holder.tv_title.setText(item.getTitle());
        holder.tv_time.setText(item.getTime());
        // Glide replaces any pending load on this ImageView, so a reused row ends up showing this
        // item's picture.
        Glide.with(mContent).load(item.getPicpath()).into(holder.iv_image);
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_image;
        private TextView tv_title;
        private TextView tv_time;
    }
}
