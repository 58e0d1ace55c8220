/*
 * Stand-in for demievil's com.demievil.library.RefreshLayout (the library is not served here).
 * A small working replacement: the platform-support SwipeRefreshLayout (pull down to refresh)
 * plus load-more: when its ListView shows its last row and the user pulls up (or the list is
 * scrolled to its end), OnLoadListener.onLoad() is called once, with a "loading" footer on the
 * list until the caller ends it with setLoading(false).
 */
package com.demievil.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private final int touchSlop;
    private ListView listView;
    private OnLoadListener onLoadListener;
    private View footer;
    private boolean loading;
    private boolean footerShown;
    private float downY;
    private float lastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The list whose end starts a load; the layout watches its scrolling until the caller sets its own listener. */
    public void setChildView(ListView listView) {
        this.listView = listView;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (downY - lastY >= touchSlop && canLoad()) {
                    load();
                }
            }
        });
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Shows (true) or removes (false) the loading footer at the end of the list. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (listView == null) {
            return;
        }
        if (loading) {
            if (footer == null) {
                footer = makeFooter();
            }
            if (!footerShown) {
                listView.addFooterView(footer, null, false);
                footerShown = true;
            }
        } else if (footerShown) {
            listView.removeFooterView(footer);
            footerShown = false;
            downY = 0;
            lastY = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                lastY = event.getRawY();
                if (downY - lastY >= touchSlop && canLoad()) {
                    load();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        if (loading || isRefreshing() || onLoadListener == null || listView == null) {
            return false;
        }
        ListAdapter adapter = listView.getAdapter();
        return adapter != null && adapter.getCount() > 0
                && listView.getLastVisiblePosition() == adapter.getCount() - 1;
    }

    private void load() {
        setLoading(true);
        onLoadListener.onLoad();
    }

    private View makeFooter() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        ProgressBar bar = new ProgressBar(getContext());
        row.addView(bar, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        TextView text = new TextView(getContext());
        text.setText("加载中...");
        text.setPadding(pad, 0, 0, 0);
        row.addView(text);
        return row;
    }
}
