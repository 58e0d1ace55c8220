/*
 * Hosts one pager page per news category, with a row of tabs built in code from TYPE_IDS and
 * TYPE_NAMES, which are matched by index. Tapping a tab moves the pager, and the pager's
 * page-change listener recolors the tabs, so tab and page stay in step whichever one the user
 * touches. The start page is the index whose TYPE_IDS entry equals the "typeId" extra. markTab is
 * also called directly for it, so the start tab is colored whether or not the pager reports that
 * first selection.
 */
package com.example.admin.flycenterpro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.fragment.FlyInformationFragment;

/**
 * 飞行资讯：每个资讯分类一页 FlyInformationFragment（分类号作为 mark）；extra typeId 选中对应分类，
 * 没有或不认识时停在第一页。
 */
public class FlyInformationActivity1 extends AppCompatActivity {
    /*资讯分类：分类号与名称*/
    private static final int[] TYPE_IDS = {1, 2, 3};
    /**
     * Must have the same length and order as TYPE_IDS, because the tab array and the pager count
     * are both sized from TYPE_IDS and indexed into this array.
     */
    private static final String[] TYPE_NAMES = {"行业动态", "政策法规", "飞行知识"};

    private ViewPager vp_flyinfo;
    /**
     * One TextView per category, created in onCreate. markTab walks this array to recolor every
     * tab.
     */
    private TextView[] tabs = new TextView[TYPE_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_information_host);
        findViewById(R.id.iv_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vp_flyinfo = (ViewPager) findViewById(R.id.vp_flyinfo);
        LinearLayout ll_types = (LinearLayout) findViewById(R.id.ll_types);
        for (int i = 0; i < TYPE_IDS.length; i++) {
            // A final copy of the loop index so each anonymous listener keeps its own tab
            // position.
            final int index = i;
            tabs[i] = new TextView(this);
            tabs[i].setText(TYPE_NAMES[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setTextSize(15);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp_flyinfo.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so the three tabs each take a third of
            // it.
            ll_types.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        vp_flyinfo.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The fragment receives the category id, not the pager position: for example,
                // position 1 creates a fragment with id 2.
                return new FlyInformationFragment(TYPE_IDS[position]);
            }

            @Override
            public int getCount() {
                return TYPE_IDS.length;
            }
        });
        vp_flyinfo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // Defaults to the first id, so a missing extra lands on index 0. An unknown id such as 7
        // matches nothing and also leaves current at 0.
        int typeId = getIntent().getIntExtra("typeId", TYPE_IDS[0]);
        int current = 0;
        for (int i = 0; i < TYPE_IDS.length; i++) {
            if (TYPE_IDS[i] == typeId) {
                current = i;
            }
        }
        vp_flyinfo.setCurrentItem(current);
        markTab(current);
    }

    private void markTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets the highlight color and every other tab gets the normal text
            // color, so exactly one tab stands out.
            tabs[i].setTextColor(i == position ? Color.parseColor("#2A7DE1") : Color.parseColor("#333333"));
        }
    }
}
