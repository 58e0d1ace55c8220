/*
 * Fills article list rows with a picture, title, publish time and view count. The list given at
 * construction can be swapped with setmData, which does not redraw by itself. The list must never
 * be null, since getCount reads its size directly. Rows are inflated once and reused through a
 * ViewHolder kept in the tag. Each bind either starts a Picasso load or clears the picture, so no
 * image from a previous row lingers.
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
import com.example.admin.flycenterpro.model.FlyInfomationModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 资讯列表行：图片、标题、发布时间和浏览量。
 */
public class MyFlyInfoAdapter extends BaseAdapter {
    private List<FlyInfomationModel.ItemsBean> mData;
    private Context context;
    private LayoutInflater inflater;

    public MyFlyInfoAdapter(Context context, List<FlyInfomationModel.ItemsBean> mData) {
        this.context = context;
        this.mData = mData;
        this.inflater = LayoutInflater.from(context);
    }

    public void setmData(List<FlyInfomationModel.ItemsBean> mData) {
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
        // Only new rows are inflated and searched; recycled rows carry their holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_flyinfo, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_liulan = (TextView) convertView.findViewById(R.id.tv_liulan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FlyInfomationModel.ItemsBean bean = mData.get(position);
        holder.tv_title.setText(bean.getFxzx_title());
        holder.tv_time.setText(bean.getFxzx_fabu_time());
        // The count follows a fixed label, so a count of 35 shows as "浏览 35".
        holder.tv_liulan.setText("浏览 " + bean.getFxzx_pushcount());
        // Both null and "" count as no picture; any other string goes to Picasso as the image
        // path.
        if (bean.getFxzx_pic_path() != null && !bean.getFxzx_pic_path().equals("")) {
            Picasso.with(context).load(bean.getFxzx_pic_path()).into(holder.iv_pic);
        } else {
            // Without cancelling, a load started while this recycled row showed another article
            // could still finish and put that article's picture here. Clearing the drawable
            // removes the picture already shown.
            Picasso.with(context).cancelRequest(holder.iv_pic);
            holder.iv_pic.setImageDrawable(null);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_pic;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_liulan;
    }
}
