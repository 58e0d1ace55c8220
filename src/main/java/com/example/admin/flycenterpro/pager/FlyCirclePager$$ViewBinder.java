/*
 * Connects the views in the layout passed as source to the FlyCirclePager fields of the same
 * names, and releases them again. bind looks up each view by id and casts it to the field's type
 * before assigning it. unbind sets every field back to null. The fragment's initView calls
 * ButterKnife.bind before initViews and setListener read these fields, so that order must hold.
 */
package com.example.admin.flycenterpro.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.demievil.library.RefreshLayout;
import com.example.admin.flycenterpro.R;

public class FlyCirclePager$$ViewBinder<T extends FlyCirclePager> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: if an id is absent from source, or the view is not of the field's type,
   * ButterKnife throws and names the quoted field in its message. So a layout edit that drops or
   * retypes one of these ids fails here and not later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.circlefindListview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.circlefindListview, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (RefreshLayout) finder.castView(view, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.relative_error, "field 'relative_error'");
    target.relative_error = (RelativeLayout) finder.castView(view, R.id.relative_error, "field 'relative_error'");
    view = (View) finder.findRequiredView(source, R.id.iv_error, "field 'iv_error'");
    target.iv_error = (ImageView) finder.castView(view, R.id.iv_error, "field 'iv_error'");
    view = (View) finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = (TextView) finder.castView(view, R.id.tv_error, "field 'tv_error'");
    view = (View) finder.findRequiredView(source, R.id.iv_backtotop, "field 'iv_backtotop'");
    target.iv_backtotop = (ImageView) finder.castView(view, R.id.iv_backtotop, "field 'iv_backtotop'");
    // The LinearLayout field ll_leftback is bound to the id iv_leftback, so that view must be a
    // LinearLayout in the layout.
    view = (View) finder.findRequiredView(source, R.id.iv_leftback, "field 'll_leftback'");
    target.ll_leftback = (LinearLayout) finder.castView(view, R.id.iv_leftback, "field 'll_leftback'");
    view = (View) finder.findRequiredView(source, R.id.iv_rightmenu, "field 'iv_rightmenu'");
    target.iv_rightmenu = (RelativeLayout) finder.castView(view, R.id.iv_rightmenu, "field 'iv_rightmenu'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = (RelativeLayout) finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = (View) finder.findRequiredView(source, R.id.iv_fatie, "field 'iv_fatie'");
    target.iv_fatie = (ImageView) finder.castView(view, R.id.iv_fatie, "field 'iv_fatie'");
  }

  /**
   * Clears all eleven fields that bind set, so the fragment holds no reference to the old view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.mSwipeRefreshLayout = null;
    target.relative_error = null;
    target.iv_error = null;
    target.tv_error = null;
    target.iv_backtotop = null;
    target.ll_leftback = null;
    target.iv_rightmenu = null;
    target.tv_title = null;
    target.rl_loading = null;
    target.iv_fatie = null;
  }
}
