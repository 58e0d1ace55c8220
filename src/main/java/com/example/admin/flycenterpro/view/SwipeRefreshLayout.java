/*
 * Extends the support SwipeRefreshLayout so that a drag judged horizontal is never intercepted and
 * stays with child views that scroll sideways. Vertical pulls still go to the normal refresh
 * handling. The decision is made once per gesture and kept in mHorizontalDrag until the finger
 * lifts or the gesture is cancelled.
 */
package com.example.admin.flycenterpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/*下拉刷新：横向滑动（如轮播图）时不拦截触摸，只在纵向下拉时刷新
* */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    /**
     * The distance in pixels, for this display, that a finger must move before the system counts
     * it as a drag.
     */
    private final int mTouchSlop;
    private float mPrevX;
    private float mPrevY;
    private boolean mHorizontalDrag;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                mPrevY = event.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHorizontalDrag) {
                    return false;
                }
                float xDiff = Math.abs(event.getX() - mPrevX);
                float yDiff = Math.abs(event.getY() - mPrevY);
                // Example with a slop of 16 px: moving 30 px sideways and 10 px down counts as
                // horizontal. Moving 10 px sideways never does, whatever the vertical distance.
                if (xDiff > mTouchSlop && xDiff > yDiff) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
