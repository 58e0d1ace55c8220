/*
 * Scroll view that reports when scrolling begins and when it has settled. Each onScrollChanged
 * records the latest offsets and pushes back a single delayed end check. The first change after a
 * quiet period fires onScrollStart, and onScrollEnd fires once no change has arrived for END_DELAY
 * milliseconds.
 */
package com.example.admin.flycenterpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/*可监听滚动开始与停止的 ScrollView：滚动停下后回调 onScrollEnd(l, t, oldl, oldt)，t 为纵向偏移
* */
public class ObserveScrollView extends ScrollView {
    // 多久没有新的滚动就算停止（毫秒）
    private static final int END_DELAY = 100;

    private Scroll scroll;
    /**
     * True from the first change until endCheck runs; it decides whether the next change counts as
     * a new start.
     */
    private boolean scrolling = false;
    /**
     * Latest arguments from onScrollChanged, passed to onScrollEnd.
     */
    private int lastL, lastT, lastOldL, lastOldT;

    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            scrolling = false;
            if (scroll != null) {
                scroll.onScrollEnd(lastL, lastT, lastOldL, lastOldT);
            }
        }
    };

    public ObserveScrollView(Context context) {
        super(context);
    }

    public ObserveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScroll(Scroll scroll) {
        this.scroll = scroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!scrolling) {
            scrolling = true;
            if (scroll != null) {
                scroll.onScrollStart();
            }
        }
        lastL = l;
        lastT = t;
        lastOldL = oldl;
        lastOldT = oldt;
        // Removing before posting keeps one pending check, so the end fires 100 ms after the last
        // change rather than after the first.
        removeCallbacks(endCheck);
        postDelayed(endCheck, END_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending check so onScrollEnd does not fire after detach, and clears the flag
        // so a scroll after reattaching reports a fresh start.
        removeCallbacks(endCheck);
        scrolling = false;
        super.onDetachedFromWindow();
    }

    public interface Scroll {
        void onScrollStart();

        void onScrollEnd(int l, int t, int oldl, int oldt);
    }
}
