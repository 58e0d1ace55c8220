/*
 * Base for list header views. It keeps the activity and an inflater built from it. fillView stores
 * the entity in mEntity before it calls the subclass's getView, so getView may read either the
 * argument or the field. fillView returns true in every case.
 */
package com.raldetix.mall.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

/**
 * 列表头部视图的基类：fillView 把数据交给子类的 getView，由子类加到列表头部
 */
public abstract class HeaderViewInterface<T> {
    protected Activity mContext;
    protected LayoutInflater mInflate;
    protected T mEntity;

    public HeaderViewInterface(Activity context) {
        this.mContext = context;
        this.mInflate = LayoutInflater.from(context);
    }

    public boolean fillView(T t, ListView listView) {
        this.mEntity = t;
        getView(t, listView);
        return true;
    }

    protected abstract void getView(T t, ListView listView);
}
