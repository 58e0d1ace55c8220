/*
 * Shows four order pages in a ViewPager, with a row of four tab TextViews kept in step with it.
 * The pages array and the tabs array share indexes, so tab i always stands for page i. A swipe
 * reaches showTab through the page-change listener. A tab tap moves the pager, which fires that
 * same listener. The starting page comes from the int extra "index", clamped into 0..3, and the
 * back control finishes the activity.
 */
package com.raldetix.mall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.fragment.MyOrderFeeFragment;
import com.example.admin.flycenterpro.fragment.MyOrderNofeeFragment;
import com.example.admin.flycenterpro.fragment.MyOrderTeamNofeeFragment;
import com.example.admin.flycenterpro.fragment.MyOrderTeamfeeFragment;

/*我的订单：飞行体验与飞行团订单，各分已付款、待付款四页
* “index” 为 1、2、3 时打开第二、三、四页，没有时打开第一页
* */
public class MyOrderActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager vp_order;
    private TextView[] tabs;
    /**
     * Each fragment is created once, with the activity, and getItem hands out these same
     * instances. Their order must match the order of the tabs array built in onCreate.
     */
    private final Fragment[] pages = {new MyOrderFeeFragment(), new MyOrderNofeeFragment(),
            new MyOrderTeamfeeFragment(), new MyOrderTeamNofeeFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        findViewById(R.id.ll_leftback).setOnClickListener(this);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_exp_fee), (TextView) findViewById(R.id.tv_exp_nofee),
                (TextView) findViewById(R.id.tv_team_fee), (TextView) findViewById(R.id.tv_team_nofee)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        vp_order = (ViewPager) findViewById(R.id.vp_order);
        // 四页都保留，切页时不重建（各页的页脚只在创建时加一次）
        vp_order.setOffscreenPageLimit(pages.length - 1);
        vp_order.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        vp_order.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        // Clamps the extra into the pages range. For example, index 7 becomes 3, -2 becomes 0, and
        // a missing extra gives the default 0.
        int current = Math.max(0, Math.min(pages.length - 1, getIntent().getIntExtra("index", 0)));
        vp_order.setCurrentItem(current);
        // Colours the tabs here directly. When the start page is 0, the pager is already on that
        // item, so no selection event fires and onPageSelected would never run.
        showTab(current);
    }

    /**
     * Marks exactly one tab selected and blue, and leaves the others unselected and dark grey. A
     * position outside 0..3 leaves all four grey.
     */
    private void showTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(i == position ? 0xff1a82d2 : 0xff333333);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_leftback) {
            finish();
            return;
        }
        // Matches the clicked view by identity against the tabs. The recolouring is left to
        // onPageSelected, which runs once setCurrentItem changes the page.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                vp_order.setCurrentItem(i);
            }
        }
    }
}
