/*
 * Shows a type name and price header above a four-page ViewPagerForScroll, whose pages are chosen
 * by a RadioGroup and a TabPageIndicator kept in step. When flag is 0, the header comes from the
 * sticky FlyTrainingEvent, which also stores the name and price in DataUtils. Any other flag shows
 * the values already in DataUtils. initView builds the page list through MyFragmentAdapter and
 * wires both selectors, registering for events only after the text views are bound. Tapping the
 * other-type image signals FlyTrainingDetailActivity through its static handler.
 */
package com.example.admin.flycenterpro.fragment;

import android.annotation.SuppressLint;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyTrainingDetailActivity;
import com.example.admin.flycenterpro.eventbus.FlyTrainingEvent;
import com.example.admin.flycenterpro.model.FlyTrainingDetailInfo;
import com.example.admin.flycenterpro.utils.DataUtils;
import com.example.admin.flycenterpro.view.ViewPagerForScroll;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：航线培训选择机型
 */

@SuppressLint("ValidFragment")
public class ChoseJiXing extends BaseFragment implements View.OnClickListener {
	private RadioGroup rg_radio;
	/**
	 * Filled only by the MyFragmentAdapter constructor, in page order, so it holds exactly four
	 * fragments after each initView.
	 */
	private List<Fragment> fragments;
	private RadioButton rb_jigou, rb_peixun, rb_baoming, rb_kecheng;
	private FragmentManager FM;
	private Fragment fragment;
	private ViewPagerForScroll view_pager;
	private ImageView OtherJiXing;
	private View view;
	/**
	 * Each initView rebinds these fields, so they point at the most recently built view.
	 */
	private TextView tv_jixing_name, tv_yx_price;
	/**
	 * Zero means the header values come from the event; the same value is passed to the first two
	 * pages.
	 */
	private int flag;
	private int id;
	private TabPageIndicator tabIndicator;

	public ChoseJiXing(int flag) {
		super();
		this.flag = flag;
	}

	@Override
	public void initData() {

	}

	@Override
	public View initView(LayoutInflater inflater) {
		// The inflated layout is kept and reused on later calls, so the findViewById calls return
		// the same widgets each time.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_chosejixing, null);
		}
		id = getActivity().getIntent().getIntExtra("fly_peixun_id", 0);
		initView();
		// A pending sticky event is delivered during register, and onEvent writes to the text
		// views, so they must already be bound.
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);// 绑定EventBus（在查找控件之后）
		return view;
	}

	private void initView() {
		fragments = new ArrayList<>();
		tv_jixing_name = (TextView) view.findViewById(R.id.tv_jixing_name);
		tv_yx_price = (TextView) view.findViewById(R.id.tv_yx_price);
		rb_jigou = (RadioButton) view.findViewById(R.id.rb_jigou);
		rb_peixun = (RadioButton) view.findViewById(R.id.rb_peixun);
		rb_baoming = (RadioButton) view.findViewById(R.id.rb_baoming);
		rb_kecheng = (RadioButton) view.findViewById(R.id.rb_kecheng);
		rg_radio = (RadioGroup) view.findViewById(R.id.rg_radio);
		// The radio is checked before its listener is attached, so this initial check does not
		// move the pager.
		rg_radio.check(R.id.rb_jigou);
		view_pager = (ViewPagerForScroll) view.findViewById(R.id.viewPager_peixun);

		if (flag != 0) {
			tv_jixing_name.setText(DataUtils.jixing_yx_name);
			tv_yx_price.setText(DataUtils.peixun_price);
		}

		// Creating the adapter is what fills fragments; the child fragment manager is used because
		// the pages are nested inside this fragment.
		view_pager.setAdapter(new MyFragmentAdapter(getChildFragmentManager()));
		tabIndicator = (TabPageIndicator) view.findViewById(R.id.tabIndicator);
		// The indicator takes over page-change notification for the pager, which is why
		// initListener registers its listener through the indicator.
		tabIndicator.setViewPager(view_pager);
		OtherJiXing = (ImageView) view.findViewById(R.id.iv_select_otherJixing);
		OtherJiXing.setOnClickListener(this);
		initRg_radio();
		initListener();
	}

	public void initRg_radio() {
		rg_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Radio order maps to pages 0 to 3; any other id leaves the pager where it is.
				switch (checkedId) {
				case R.id.rb_jigou:
					view_pager.setCurrentItem(0);
					break;
				case R.id.rb_peixun:
					view_pager.setCurrentItem(1);
					break;
				case R.id.rb_baoming:
					view_pager.setCurrentItem(2);
					break;
				case R.id.rb_kecheng:
					view_pager.setCurrentItem(3);
					break;
				default:
					break;
				}

			}
		});
	}

	/**
	 * Runs on the main thread because it writes to views; the sticky event is not removed here, so
	 * a later registration receives it again.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(FlyTrainingEvent event) {
		if (flag == 0) {
			FlyTrainingDetailInfo.ItemsBean topInfo = event.getItem();
			DataUtils.jixing_yx_name = topInfo.getJx_name();
			// Case is ignored, so "No" and "NO" both show the offline-inquiry text instead of
			// px_price.
			if(topInfo.getPrice_YNshow().toLowerCase().equals("no")){
				DataUtils.peixun_price = "线下询价";
			}else{
				DataUtils.peixun_price = topInfo.getPx_price();
			}
			// Empty strings leave the existing text in place.
			if (!DataUtils.jixing_yx_name.equals("")){
				tv_jixing_name.setText(DataUtils.jixing_yx_name);
			}
			if(!DataUtils.peixun_price.equals("")){
				tv_yx_price.setText(DataUtils.peixun_price);
			}

		} else {
			tv_jixing_name.setText(DataUtils.jixing_yx_name);
			tv_yx_price.setText(DataUtils.peixun_price);
		}
	}

	/**
	 * 添加viewPagerForScrollView高度自适应滑动改变监听，设置选项框currentItem
	 */
	public void initListener() {
		tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The pager is given the selected position for its height before the radio is
				// synced; checking a radio fires onCheckedChanged, which asks for the page already
				// selected.
				view_pager.resetHeight(position);
				if (position == 0) {
					rb_jigou.setChecked(true);
				} else if (position == 1) {
					rb_peixun.setChecked(true);
				} else if (position == 2) {
					rb_baoming.setChecked(true);
				} else if (position == 3) {
					rb_kecheng.setChecked(true);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Message what 2 goes to FlyTrainingDetailActivity's static handler, and onDestroy is then
		// called directly on this fragment.
		case R.id.iv_select_otherJixing:
			Message message = new Message();
			message.what = 2;
			FlyTrainingDetailActivity.handler.sendMessage(message);
			onDestroy();
			break;
		}
	}

	class MyFragmentAdapter extends FragmentPagerAdapter {

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
			// The two detail pages receive flag, and all four receive the pager they are shown in.
			fragments.add(new FlyTrainingDetailFragment1(view_pager, flag));
			fragments.add(new FlyTrainingDetailFragment2(view_pager, flag));
			fragments.add(new FlySaleFragment3(view_pager));
			fragments.add(new FlySaleFragment4(view_pager));
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		/**
		 * No page has a title.
		 */
		@Override
		public String getPageTitle(int position) {
			return null;

		}
	}

}
