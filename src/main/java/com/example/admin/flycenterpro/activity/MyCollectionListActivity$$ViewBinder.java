/*
 * ButterKnife view binder for MyCollectionListActivity. bind looks up each required view by id in
 * the source and casts it into the matching field of the target, and unbind sets the same eight
 * fields back to null. findRequiredView and castView take a quoted field description that they use
 * when reporting a missing or mistyped view. The ids in the layout must therefore exist and have
 * the declared view types.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.demievil.library.RefreshLayout;
import com.example.admin.flycenterpro.R;

/**
 * The type parameter lets one binder fill any subclass instance, since it only touches fields
 * declared in MyCollectionListActivity.
 */
public class MyCollectionListActivity$$ViewBinder<T extends MyCollectionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flycollectionListview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.flycollectionListview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.iv_backtotop, "field 'iv_backtotop'");
    target.iv_backtotop = (ImageView) finder.castView(view, R.id.iv_backtotop, "field 'iv_backtotop'");
    // The field ll_leftback is bound from id iv_leftback and cast to LinearLayout, so the view
    // with that id must be a LinearLayout.
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'll_leftback'");
    target.ll_leftback = (LinearLayout) finder.castView(view, R.id.iv_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_error, "field 'iv_error'");
    target.iv_error = (ImageView) finder.castView(view, R.id.iv_error, "field 'iv_error'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = (TextView) finder.castView(view, R.id.tv_error, "field 'tv_error'");
    view = finder.findRequiredView(source, R.id.relative_error, "field 'relative_error'");
    target.relative_error = (RelativeLayout) finder.castView(view, R.id.relative_error, "field 'relative_error'");
    // RefreshLayout comes from the com.demievil library, so the view with this id must be of that
    // type.
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (RefreshLayout) finder.castView(view, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    // After unbind these fields are null, so target code must not touch them past that point.
    target.listview = null;
    target.iv_backtotop = null;
    target.ll_leftback = null;
    target.tv_title = null;
    target.iv_error = null;
    target.tv_error = null;
    target.relative_error = null;
    target.mSwipeRefreshLayout = null;
  }
}
