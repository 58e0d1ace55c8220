/*
 * Supplies message-notice rows from a caller-owned list of MessageNoticeModel.ItemsBean, using the
 * item_pending_things layout. getView inflates a row once, caches its child views in a ViewHolder
 * kept as the row's tag, and on every call refills the name, time, content text and a Glide image
 * from the entry at that position. When getMsgtype1 equals "yes" ignoring case, the personal-info
 * area gets a MyListen that forwards the position and a type of 0 or 1 to the
 * OnPendingClickListener from the constructor; otherwise that area is made unclickable.
 */
package com.example.admin.flycenterpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.eventbus.MessageNoticeModel;
import com.example.admin.flycenterpro.interfaces.OnPendingClickListener;

import java.util.List;

/**
 *
 * 消息通知
 *
 */

public class MessageNoticeAdapter extends BaseAdapter {
	Context context;
	List<MessageNoticeModel.ItemsBean> list;
	OnPendingClickListener listener;

	public MessageNoticeAdapter(Context context, List<MessageNoticeModel.ItemsBean> list,OnPendingClickListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}
	/**
	 * Only swaps the reference that getCount and getView read, so the caller calls
	 * notifyDataSetChanged afterwards for the visible rows to be rebuilt.
	 */
	public void setList(List<MessageNoticeModel.ItemsBean> lists){
		this.list = lists;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is the position itself, so it changes for a row whenever entries are inserted or
		// removed above it.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_pending_things, null);
			holder = new ViewHolder();
			holder.tv_username = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_headimage = (ImageView) convertView
					.findViewById(R.id.iv_headimage);
			holder.iv_first = (ImageView) convertView
					.findViewById(R.id.iv_first);
			holder.iv_second = (ImageView) convertView
					.findViewById(R.id.iv_second);
			holder.tv_pinglunContent = (TextView) convertView
					.findViewById(R.id.tv_pinglunContent);
			holder.ll_personalinfo = (LinearLayout) convertView.findViewById(R.id.ll_personalinfo);
			holder.ll_operate = (LinearLayout) convertView.findViewById(R.id.ll_operate);
			// Hiding ll_operate and setting the padding happen only when a row is first inflated;
			// recycled rows keep these settings because the bind step below never touches them.
			holder.ll_operate.setVisibility(View.GONE);
			holder.tv_pinglunContent.setPadding(0,0,10,30);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position >= 0) {
			holder.tv_username.setText(list.get(position).getNicheng());
			Glide.with(context).load(list.get(position).getTouxiang()).into(holder.iv_headimage);
			holder.tv_time.setText(list.get(position).getMsgtime());
			holder.tv_pinglunContent.setText(list.get(position).getMsgcontent());
			if(list.get(position).getMsgtype1().toLowerCase().equals("yes")){
				// Type 0 when getMsgtype11 lowercases to "userspace", type 1 for any other value;
				// the listener receives this type together with the position.
				if(list.get(position).getMsgtype11().toLowerCase().equals("userspace"))
				holder.ll_personalinfo.setOnClickListener(new MyListen(position,0));
				else
					holder.ll_personalinfo.setOnClickListener(new MyListen(position,1));
			} else {
				// Clearing both the listener and the clickable state matters for recycled rows,
				// which may still carry a MyListen from an earlier entry that allowed clicks.
				holder.ll_personalinfo.setOnClickListener(null);
				holder.ll_personalinfo.setClickable(false);
			}
		}
		return convertView;
	}

	/**
	 * Built fresh on every bind, so it holds the position the row shows now, not one from an
	 * earlier use of the recycled view.
	 */
	private class MyListen implements View.OnClickListener{
		int position;
		int type;
		public MyListen(int position, int type){
			this.position = position;
			this.type = type;
		}
		@Override
		public void onClick(View v) {
			switch(type){
				case 0:
					listener.onItemOneClick(position, type);
					break;
				case 1:
					listener.onItemOneClick(position, type);
					break;
			}
		}
	}

	private class ViewHolder {
		TextView tv_username;
		TextView tv_time;
		ImageView iv_first;
		ImageView iv_second;
		ImageView iv_headimage;
		TextView tv_pinglunContent;
		LinearLayout ll_personalinfo;
		LinearLayout ll_operate;
	}

}
