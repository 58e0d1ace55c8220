/*
 * Shows the names from a post's list of circles in a popup list, one row per entry. Each row
 * inflates item_selectcircle_popitem only once and then reuses the recycled view, setting just the
 * circle name.
 */
package com.example.admin.flycenterpro.adapter.personalspace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceModel;

import java.util.List;

/**
 * 帖子已分享到的圈子列表（底部弹窗），每行一个圈子名称
 */
public class SelectCirclePopitemAdapter extends BaseAdapter {
    private Context context;
    private List<PersonalSpaceModel.ItemsBean.QuanitemsBean> list;

    public SelectCirclePopitemAdapter(Context context, List<PersonalSpaceModel.ItemsBean.QuanitemsBean> list, String userid) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the popup shows nothing instead of failing. getItem
        // and getView assume a non-null list because they are only asked for positions below this
        // count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selectcircle_popitem, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_circleName)).setText(list.get(position).getQun_name());
        return convertView;
    }
}
