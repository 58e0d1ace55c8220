/*
 * Shows group members as avatar-and-name rows, reusing the item_friend_list layout with its
 * checkbox hidden. Rows are recycled through a Holder stored in the view's tag, and positions
 * serve as item IDs.
 */
package com.example.admin.flycenterpro.adapter.letteradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.AllGroupMemberModel;

import java.util.List;

/**
 * 圈子成员列表：头像和名称，点击由页面的 OnItemClickListener 处理
 */
public class AllMemberListAdapter extends BaseAdapter {
    private Context context;
    private List<AllGroupMemberModel.ItemsBean> list;

    /**
     * list must be non-null, because getCount reads it directly. The adapter has no way to replace
     * it.
     */
    public AllMemberListAdapter(Context context, List<AllGroupMemberModel.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_list, null);
            holder = new Holder();
            holder.cb_isChecked = (CheckBox) convertView.findViewById(R.id.cb_isChecked);
            holder.iv_headimage = (ImageView) convertView.findViewById(R.id.iv_headimage);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            // The box is hidden once, at creation. Every row from this adapter is inflated here,
            // so recycled rows keep the box gone without a per-bind reset.
            holder.cb_isChecked.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Name and avatar are overwritten on each bind, so a recycled row shows the member at its
        // current position. Glide replaces any earlier avatar load on that view.
        holder.name.setText(list.get(position).getUser_Name());
        Glide.with(context).load(list.get(position).getUser_Picpath()).into(holder.iv_headimage);
        return convertView;
    }

    class Holder {
        CheckBox cb_isChecked;
        ImageView iv_headimage;
        TextView name;
    }
}
