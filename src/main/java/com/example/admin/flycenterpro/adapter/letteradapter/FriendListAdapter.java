/*
 * Each row has avatar, name and a checkbox that shows whether the friend's ID is in
 * CreateGroupModel.useridarray, a static collection that AddManagerListAdapter also uses. The
 * checkbox itself takes no taps. Tapping the rl_addManager area toggles the ID with no upper
 * limit, updates the box directly, and posts a FriendEvent with the new count on the default
 * EventBus.
 */
package com.example.admin.flycenterpro.adapter.letteradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.eventbus.FriendEvent;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.example.admin.flycenterpro.model.Friend;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 邀请好友列表：每行可勾选，勾选的用户ID记在 CreateGroupModel.useridarray，数量通过 FriendEvent 通知页面
 */
public class FriendListAdapter extends BaseAdapter {
    private Context context;
    private List<Friend.ItemsBean> list;

    /**
     * list must be non-null, because getCount reads its size directly.
     */
    public FriendListAdapter(Context context, List<Friend.ItemsBean> list) {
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
        final Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_list, null);
            holder = new Holder();
            holder.rl_addManager = (RelativeLayout) convertView.findViewById(R.id.rl_addManager);
            holder.cb_isChecked = (CheckBox) convertView.findViewById(R.id.cb_isChecked);
            holder.iv_headimage = (ImageView) convertView.findViewById(R.id.iv_headimage);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The ID is stored as a string, so userid 42 becomes "42" and contains and remove match
        // the entries added here.
        final String id = list.get(position).getUserid() + "";
        holder.name.setText(list.get(position).getName());
        Glide.with(context).load(list.get(position).getPicpath()).into(holder.iv_headimage);
        // Dropping any checked-change listener first means the setChecked call below cannot
        // trigger one during binding.
        holder.cb_isChecked.setOnCheckedChangeListener(null);
        holder.cb_isChecked.setChecked(CreateGroupModel.useridarray.contains(id));
        // Not clickable, so the box cannot toggle on its own. Its state changes only through the
        // row listener below, which keeps box and collection in step.
        holder.cb_isChecked.setClickable(false);
        // The listener is replaced on every bind so the captured id and holder belong to the
        // friend now shown.
        holder.rl_addManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a plain toggle: a held ID is removed and the box cleared, otherwise the
                // ID is added and the box checked. Unlike the manager list, there is no cap.
                if (CreateGroupModel.useridarray.contains(id)) {
                    CreateGroupModel.useridarray.remove(id);
                    holder.cb_isChecked.setChecked(false);
                } else {
                    CreateGroupModel.useridarray.add(id);
                    holder.cb_isChecked.setChecked(true);
                }
                // Sent after each toggle so the page can show the current count.
                EventBus.getDefault().post(new FriendEvent(CreateGroupModel.useridarray.size()));
            }
        });
        return convertView;
    }

    class Holder {
        RelativeLayout rl_addManager;
        CheckBox cb_isChecked;
        ImageView iv_headimage;
        TextView name;
    }
}
