/*
 * Image carousel that moves to the next page every ROLL_INTERVAL milliseconds and wraps to the
 * first page after the last. startRoll installs or refreshes the adapter, marks the dots and title
 * for the current page, and schedules rollTask, which reposts itself while rolling is true. A
 * page-change listener repaints the dots and title. Touches pause the timer and restart it on
 * release, and attaching and detaching restart or cancel it. setImageUrlList has to come before
 * startRoll, since the adapter reads the list only when created or notified.
 */
package com.example.admin.flycenterpro.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/*自动轮播的图片 ViewPager：每隔几秒翻到下一张，末张之后回到第一张；
* 指示点随当前页切换背景（选中 / 未选中），标题随当前页切换；点击图片回调当前序号
* */
public class RollViewPager extends ViewPager {
    // 自动翻页间隔（毫秒）
    private static final int ROLL_INTERVAL = 4000;

    private final Context mContext;
    /**
     * Indicator views indexed like the pages: index i gets focusResId when page i is selected and
     * normalResId otherwise.
     */
    private final List<View> dotLists;
    private final int focusResId;
    private final int normalResId;
    private final OnPagerClickCallBack onPagerClickCallBack;

    /**
     * Never null, because setImageUrlList replaces null with an empty list, so getCount and
     * rollTask can read size directly.
     */
    private List<String> imageUrlList = new ArrayList<>();
    private List<String> titleList;
    private TextView titleView;
    private RollAdapter adapter;
    /**
     * Set true by startRoll, and no method in this class clears it; touch release and reattach
     * reschedule only while it is true.
     */
    private boolean rolling = false;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            int count = imageUrlList.size();
            // With one image or none there is nothing to page to, but the task keeps rescheduling.
            // Example: 3 images on page 2 gives (2 + 1) % 3 = 0, back to the first.
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            // Reposting from inside the task keeps a single chain; every other place that
            // schedules removes pending callbacks first so chains do not pile up.
            if (rolling) {
                postDelayed(this, ROLL_INTERVAL);
            }
        }
    };

    public interface OnPagerClickCallBack {
        void pagerClickCallBack(int position);
    }

    public RollViewPager(Context context, List<View> dotLists, int focusResId, int normalResId,
                         OnPagerClickCallBack onPagerClickCallBack) {
        super(context);
        this.mContext = context;
        this.dotLists = dotLists;
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        this.onPagerClickCallBack = onPagerClickCallBack;
        // Dots and title follow every page selection, whether it comes from a swipe or from
        // rollTask.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    /**
     * 轮播图片地址
     */
    public void setImageUrlList(List<String> imageUrlList) {
        // The list is held by reference, not copied; call startRoll after changing it so the
        // adapter is notified.
        this.imageUrlList = imageUrlList == null ? new ArrayList<String>() : imageUrlList;
    }

    /**
     * 每张图的标题，显示在 titleView 上
     */
    public void setTitleList(List<String> titleList, TextView titleView) {
        this.titleList = titleList;
        this.titleView = titleView;
        // Shows the title for the current page at once instead of waiting for the next page
        // change.
        showTitle(getCurrentItem());
    }

    /**
     * 装入图片并开始自动轮播
     */
    public void startRoll() {
        // The first call creates the adapter; later calls notify it, and POSITION_NONE in
        // getItemPosition makes the pager rebuild every page from the new list.
        if (adapter == null) {
            adapter = new RollAdapter();
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Marks dots and title for the page already shown, without waiting for a page selection.
        showPosition(getCurrentItem());
        // Cancels any pending roll first, so repeated startRoll calls leave one timer and restart
        // the full 4-second wait.
        removeCallbacks(rollTask);
        rolling = true;
        postDelayed(rollTask, ROLL_INTERVAL);
    }

    private void showPosition(int position) {
        if (dotLists != null) {
            for (int i = 0; i < dotLists.size(); i++) {
                dotLists.get(i).setBackgroundResource(i == position ? focusResId : normalResId);
            }
        }
        showTitle(position);
    }

    private void showTitle(int position) {
        // Positions beyond the title list leave the previous text; for example, 5 images with 3
        // titles keep the third title on the fourth and fifth pages.
        if (titleView != null && titleList != null && position >= 0 && position < titleList.size()) {
            titleView.setText(titleList.get(position));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时暂停轮播，并且不让外层（ScrollView、下拉刷新）抢走横向滑动
                getParent().requestDisallowInterceptTouchEvent(true);
                removeCallbacks(rollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel the parent may intercept again, and a full interval
                // restarts, so the next automatic page comes 4 seconds after the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (rolling) {
                    removeCallbacks(rollTask);
                    postDelayed(rollTask, ROLL_INTERVAL);
                }
                break;
        }
        // The event then continues normally, so swipes and image clicks still reach the pager and
        // its pages.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes rolling after a reattach, since onDetachedFromWindow cancelled the pending task.
        if (rolling) {
            removeCallbacks(rollTask);
            postDelayed(rollTask, ROLL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending roll so a detached pager stops paging itself.
        removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }

    private class RollAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            String url = imageUrlList.get(position);
            if (url != null && url.length() > 0) {
                Picasso.with(mContext).load(url).into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPagerClickCallBack != null) {
                        onPagerClickCallBack.pagerClickCallBack(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so changed
            // URLs appear.
            return POSITION_NONE;
        }
    }
}
