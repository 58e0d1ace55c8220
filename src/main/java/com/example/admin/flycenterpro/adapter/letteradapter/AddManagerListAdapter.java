/*
 * Shows group members with avatar, name and a checkbox whose state mirrors
 * CreateGroupModel.useridarray, a static collection that FriendListAdapter also uses. Each bind
 * rebuilds the user ID as a string, sets the checkbox from membership, and installs a click
 * listener that adds or removes that ID. The listener refuses to add a third ID while two are
 * held. After every tap the checkbox is reset from the collection, and a FriendEvent with the new
 * size is posted on the default EventBus.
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
import com.example.admin.flycenterpro.eventbus.FriendEvent;
import com.example.admin.flycenterpro.model.AllGroupMemberModel;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.example.admin.flycenterpro.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 添加管理员列表：勾选框选管理员（最多2个，ID记在 CreateGroupModel.useridarray），
 * 点击行本身由页面处理（转交权限）
 */
public class AddManagerListAdapter extends BaseAdapter {
    private Context context;
    private List<AllGroupMemberModel.ItemsBean> list;

    /**
     * list must be non-null, because getCount reads it directly. There is no setter, so showing a
     * different member list takes a new adapter.
     */
    public AddManagerListAdapter(Context context, List<AllGroupMemberModel.ItemsBean> list) {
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
            // A new row is inflated from the context only when nothing can be recycled. Recycled
            // rows return their Holder from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_list, null);
            holder = new Holder();
            holder.cb_isChecked = (CheckBox) convertView.findViewById(R.id.cb_isChecked);
            holder.iv_headimage = (ImageView) convertView.findViewById(R.id.iv_headimage);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // IDs are kept as strings: a userid of 15 becomes "15". The same form must be used for
        // every lookup in useridarray.
        final String id = list.get(position).getUserid() + "";
        holder.name.setText(list.get(position).getUser_Name());
        Glide.with(context).load(list.get(position).getUser_Picpath()).into(holder.iv_headimage);
        // The box is set before the click listener is attached, and setChecked does not fire an
        // OnClickListener, so binding never changes the collection.
        holder.cb_isChecked.setChecked(CreateGroupModel.useridarray.contains(id));
        holder.cb_isChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. An ID already held is removed whatever the count; a new
                // ID is added only while fewer than 2 are held; otherwise a toast is shown.
                if (CreateGroupModel.useridarray.contains(id)) {
                    CreateGroupModel.useridarray.remove(id);
                } else if (CreateGroupModel.useridarray.size() < 2) {
                    CreateGroupModel.useridarray.add(id);
                } else {
                    ToastUtils.showToast(context, "最多设置2个管理员");
                }
                // The box has already toggled itself by the time onClick runs, so it is reset from
                // the collection. For example, with "3" and "7" held, tapping a third member shows
                // the toast, and this line unchecks the box again.
                holder.cb_isChecked.setChecked(CreateGroupModel.useridarray.contains(id));
                // Posted on every tap, including refused ones, carrying the current count.
                EventBus.getDefault().post(new FriendEvent(CreateGroupModel.useridarray.size()));
            }
        });
        return convertView;
    }

    class Holder {
        CheckBox cb_isChecked;
        ImageView iv_headimage;
        TextView name;
    }
}
