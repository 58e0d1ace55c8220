/*
 * Each row, built from item_select_circle_pop, shows a circle's name and its picture loaded by
 * Glide. A null list becomes an empty one, so the pop-up then shows no rows.
 */
package com.example.admin.flycenterpro.adapter.personalspace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceDetailModel;

import java.util.ArrayList;
import java.util.List;

/*动态已分享到的圈子（详情页底部弹框）
* */
public class SelectCirclePopAdapter extends BaseAdapter {
    private Context context;
    private List<PersonalSpaceDetailModel.ItemsBean.QuanitemsBean> mData;
    private LayoutInflater inflater;
    private String userid;

    /**
     * A null mData is replaced by an empty list, so getCount returns 0 instead of throwing.
     */
    public SelectCirclePopAdapter(Context context, List<PersonalSpaceDetailModel.ItemsBean.QuanitemsBean> mData, String userid) {
        this.context = context;
        this.mData = mData == null ? new ArrayList<PersonalSpaceDetailModel.ItemsBean.QuanitemsBean>() : mData;
        this.userid = userid;
        this.inflater = LayoutInflater.from(context);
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
        // Only new rows are inflated. A recycled row keeps its views and has its name and picture
        // overwritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_circle_pop, parent, false);
        }
        // Looked up on every bind, because no holder is cached in the row's tag.
        ImageView iv_circle = (ImageView) convertView.findViewById(R.id.iv_circle);
        TextView tv_circle = (TextView) convertView.findViewById(R.id.tv_circle);
        tv_circle.setText(mData.get(position).getQun_name());
        Glide.with(context).load(mData.get(position).getQun_picpath()).into(iv_circle);
        return convertView;
    }
}
