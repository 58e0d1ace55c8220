/*
 * Shows name and avatar in the item_friend_relation layout, with its introduction line always
 * hidden. A null list is replaced by an empty one, so the adapter then shows no rows instead of
 * throwing.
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

/*点赞的人列表：头像与名字
* */
public class DianZanListAdapter extends BaseAdapter {
    private Context context;
    private List<PersonalSpaceDetailModel.ItemsBean.DianzanitemsBean> mData;
    private LayoutInflater inflater;
    private String type;

    /**
     * A null mData becomes a new empty list, so getCount returns 0.
     */
    public DianZanListAdapter(Context context, List<PersonalSpaceDetailModel.ItemsBean.DianzanitemsBean> mData, String type) {
        this.context = context;
        this.mData = mData == null ? new ArrayList<PersonalSpaceDetailModel.ItemsBean.DianzanitemsBean>() : mData;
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
            // Inflating with the parent but without attaching keeps the row's layout parameters.
            // The ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.item_friend_relation, parent, false);
        }
        // No holder is cached, so the child views are looked up on every bind.
        ImageView iv_headimage = (ImageView) convertView.findViewById(R.id.iv_headimage);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
        tv_name.setText(mData.get(position).getName());
        // Always hidden, because these rows show only name and avatar.
        tv_introduce.setVisibility(View.GONE);
        Glide.with(context).load(mData.get(position).getPicpath()).into(iv_headimage);
        return convertView;
    }
}
