/*
 * Each row shows a name, an avatar, and an introduction line that appears only when the item has
 * text for it. Rows are inflated against their parent to keep layout parameters, and their child
 * views are looked up on every bind.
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
import com.example.admin.flycenterpro.model.personalspace.FollowFansModel;

import java.util.List;

/*关注、粉丝、圈子列表：头像、名字、简介
* */
public class MyFriendRelationAdapter extends BaseAdapter {
    private Context context;
    private List<FollowFansModel.ItemsBean> mData;
    private LayoutInflater inflater;
    private String type;

    /**
     * mData must be non-null. Unlike DianZanListAdapter, no empty-list default is supplied.
     */
    public MyFriendRelationAdapter(Context context, List<FollowFansModel.ItemsBean> mData, String type) {
        this.context = context;
        this.mData = mData;
        this.type = type;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_friend_relation, parent, false);
        }
        ImageView iv_headimage = (ImageView) convertView.findViewById(R.id.iv_headimage);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
        FollowFansModel.ItemsBean item = mData.get(position);
        tv_name.setText(item.getName());
        // Both null and "" hide the line. Visibility is set in each branch because a recycled row
        // may come from an item in the opposite state.
        if (item.getIntroduce() != null && !item.getIntroduce().equals("")) {
            tv_introduce.setVisibility(View.VISIBLE);
            tv_introduce.setText(item.getIntroduce());
        } else {
            tv_introduce.setVisibility(View.GONE);
        }
        // Glide replaces any earlier load on this view, so a recycled row shows this item's
        // avatar.
        Glide.with(context).load(item.getPicpath()).into(iv_headimage);
        return convertView;
    }
}
