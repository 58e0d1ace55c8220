/*
 * Shows the JD_content text of a sticky FlyBaseEvent as the first page of a ViewPagerForScroll.
 * initView binds the text view, registers for events and hands the view to the pager for position
 * 0. onEvent fills the text and removes the sticky event, and onDestroy unregisters.
 */
package com.example.admin.flycenterpro.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.eventbus.FlyBaseEvent;
import com.example.admin.flycenterpro.model.FlyBaseDetailModel;
import com.example.admin.flycenterpro.view.ViewPagerForScroll;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class FlyBaseFragment1 extends BaseFragment {
	private int id;
	private TextView tv_JD_content;
	private View view;
	ViewPagerForScroll vp;

	public FlyBaseFragment1(ViewPagerForScroll vp) {
		super();
		this.vp = vp;
	}

	@Override
	public void initData() {
	}

	@Override
	public View initView(LayoutInflater inflater) {
		if (view == null) {
			view = inflater.inflate(R.layout.base_fly_fragment1, null);
		}
		tv_JD_content = (TextView) view.findViewById(R.id.tv_JD_content);
		// Registration follows binding tv_JD_content because a pending sticky event is delivered
		// during register.
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
		vp.setObjectForPosition(view,0);
		return view;
	}
	@Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void onEvent(FlyBaseEvent event) {
		FlyBaseDetailModel.ItemsBean item = event.getItem();
		tv_JD_content.setText(item.getJD_content());
		if (event != null) {
			// Removing the sticky event means a later registration does not receive the same item
			// again.
			EventBus.getDefault().removeStickyEvent(event);
		}
	}
	@Override
	public void onDestroy() {
		// The check mirrors the one at registration, so unregister runs only while registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
}
