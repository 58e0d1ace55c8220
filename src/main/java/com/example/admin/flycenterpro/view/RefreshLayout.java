/*
 * Adds no behaviour of its own: both constructors pass straight through to the library layout.
 */
package com.example.admin.flycenterpro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的布局：与 com.demievil.library.RefreshLayout 相同（setChildView 指定列表，
 * OnLoadListener 收到加载更多，setLoading(false) 结束加载）。
 */
public class RefreshLayout extends com.demievil.library.RefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
