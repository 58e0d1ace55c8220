/*
 * Pairs two tab labels with a ViewPager of two fragments. Tapping a label moves the pager, and
 * every page change, whether a swipe or a tap, recolours the labels through showTab. The label
 * order in tabs matches the page order in pages: tv_submit is index 0 and tv_repeat is index 1
 * throughout.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.fragment.MyAdviceRepeatFragment;
import com.example.admin.flycenterpro.fragment.MyAdviceSubmitFragment;

/*问题反馈：我的咨询，分“已提交”“已回复”两页
* */
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager vp_advice;
    private TextView[] tabs;
    /**
     * Both fragments are created along with the activity and getItem returns these same instances.
     * After recreation, FragmentPagerAdapter can reuse fragments it finds by tag instead of
     * calling getItem.
     */
    private final Fragment[] pages = {new MyAdviceSubmitFragment(), new MyAdviceRepeatFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.ll_leftback).setOnClickListener(this);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_submit), (TextView) findViewById(R.id.tv_repeat)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        vp_advice = (ViewPager) findViewById(R.id.vp_advice);
        vp_advice.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem is asked only for positions below getCount, which is the length of this
                // array.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        vp_advice.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        // The pager starts on item 0, and the labels are coloured to match before any page change
        // arrives.
        showTab(0);
    }

    private void showTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Colours are packed ARGB ints: the label at position gets the first one and every
            // other label gets the second.
            tabs[i].setTextColor(i == position ? 0xff1a82d2 : 0xff333333);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_leftback) {
            finish();
        } else if (v.getId() == R.id.tv_submit) {
            vp_advice.setCurrentItem(0);
        } else if (v.getId() == R.id.tv_repeat) {
            // ViewPager reports onPageSelected only when the item actually changes. Tapping the
            // label already shown leaves the colours as they are, and they are already correct.
            vp_advice.setCurrentItem(1);
        }
    }
}
