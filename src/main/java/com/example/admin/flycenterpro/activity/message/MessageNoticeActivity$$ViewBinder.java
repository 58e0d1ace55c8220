/*
 * Binds the ten view fields of MessageNoticeActivity, which PendingThingsActivity inherits. bind
 * finds each required view in the source and casts it to the field's type, and unbind clears all
 * ten. Several fields have names that differ from their layout ids, so a search by field name will
 * not find the id.
 */
package com.example.admin.flycenterpro.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class MessageNoticeActivity$$ViewBinder<T extends MessageNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mSwipeRefreshLayout is the view with id swipe_refresh_widget.
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    // The field named ll_leftback is filled from the iv_leftback id, so its declared type must fit
    // whatever view carries that id in the layout.
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.iv_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.iv_rightmenu, "field 'iv_rightmenu'");
    target.iv_rightmenu = finder.castView(view, R.id.iv_rightmenu, "field 'iv_rightmenu'");
    // The field listview is the view with id lv_pending.
    view = finder.findRequiredView(source, R.id.lv_pending, "field 'listview'");
    target.listview = finder.castView(view, R.id.lv_pending, "field 'listview'");
    view = finder.findRequiredView(source, R.id.iv_error, "field 'iv_error'");
    target.iv_error = finder.castView(view, R.id.iv_error, "field 'iv_error'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
    view = finder.findRequiredView(source, R.id.relative_error, "field 'relative_error'");
    target.relative_error = finder.castView(view, R.id.relative_error, "field 'relative_error'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.iv_backtotop, "field 'iv_backtotop'");
    target.iv_backtotop = finder.castView(view, R.id.iv_backtotop, "field 'iv_backtotop'");
  }

  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.ll_leftback = null;
    target.iv_rightmenu = null;
    target.listview = null;
    target.iv_error = null;
    target.tv_title = null;
    target.tv_error = null;
    target.relative_error = null;
    target.rl_loading = null;
    target.iv_backtotop = null;
  }
}
