/*
 * A ViewPager whose height follows the content of one registered page, for use inside a vertical
 * scroll container. Pages register their root views with setObjectForPosition. onMeasure and
 * resetHeight then measure the view at the current index with unbounded height and use its
 * measured height. resetHeight must be called when the page changes, since it is the only place
 * current is updated.
 */
package com.example.admin.flycenterpro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/*放在 ScrollView 里的 ViewPager：高度跟随当前页的内容
* 每页的 Fragment 用 setObjectForPosition 登记自己的根 View，切页时调用 resetHeight(position)
* */
public class ViewPagerForScroll extends ViewPager {
    /**
     * Maps a page index to its registered root view. A later registration for the same index
     * replaces the earlier one.
     */
    private final Map<Integer, View> mChildrenViews = new HashMap<>();
    private int current = 0;
    private int height = 0;

    public ViewPagerForScroll(Context context) {
        super(context);
    }

    public ViewPagerForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(current);
        if (child != null) {
            // UNSPECIFIED lets the page report its full content height, which then becomes an
            // EXACTLY spec for the pager itself. An unregistered index falls back to the spec
            // given by the parent.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 切换到第 current 页后按该页内容重新设定高度
     */
    public void resetHeight(int current) {
        this.current = current;
        View child = mChildrenViews.get(current);
        if (child == null) {
            return;
        }
        // Before the first layout getWidth returns 0, so the screen width is used instead.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        height = child.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        // setLayoutParams requests a new layout, in which onMeasure measures the same page again.
        setLayoutParams(layoutParams);
    }

    /**
     * 登记第 position 页的根 View
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
