/*
 * Binds MallSaleListActivity's view fields to the views in its layout. bind looks each view up by
 * resource id and casts it to the field's type, and unbind clears the same fields so the activity
 * stops holding the views.
 */
package com.raldetix.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

/**
 * T allows the same binder to serve MallSaleListActivity and its subclasses, since each one uses
 * this layout.
 */
public class MallSaleListActivity$$ViewBinder<T extends com.raldetix.mall.activity.MallSaleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field is filled in two steps: find the view, then cast it into the target field.
    view = finder.findRequiredView(source, R.id.flysaleListview, "field 'listview'");
    target.listview = finder.castView(view, R.id.flysaleListview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.iv_error, "field 'iv_error'");
    target.iv_error = finder.castView(view, R.id.iv_error, "field 'iv_error'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
    view = finder.findRequiredView(source, R.id.ll_searchResult, "field 'll_searchResult'");
    target.ll_searchResult = finder.castView(view, R.id.ll_searchResult, "field 'll_searchResult'");
    // The iv_leftback view is stored in the field named ll_leftback, and the error text uses that
    // field name.
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.iv_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    view = finder.findRequiredView(source, R.id.iv_backtotop, "field 'iv_backtotop'");
    target.iv_backtotop = finder.castView(view, R.id.iv_backtotop, "field 'iv_backtotop'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.relative_error, "field 'relative_error'");
    target.relative_error = finder.castView(view, R.id.relative_error, "field 'relative_error'");
    view = finder.findRequiredView(source, R.id.tv_searchResult, "field 'tv_searchResult'");
    target.tv_searchResult = finder.castView(view, R.id.tv_searchResult, "field 'tv_searchResult'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The filter bar at the top is bound last; no field depends on another field being bound
    // first.
    view = finder.findRequiredView(source, R.id.fv_top_filter, "field 'fvTopFilter'");
    target.fvTopFilter = finder.castView(view, R.id.fv_top_filter, "field 'fvTopFilter'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.iv_search = null;
    target.iv_error = null;
    target.tv_error = null;
    target.ll_searchResult = null;
    target.ll_leftback = null;
    target.iv_clear = null;
    target.iv_backtotop = null;
    target.mSwipeRefreshLayout = null;
    target.rl_loading = null;
    target.relative_error = null;
    target.tv_searchResult = null;
    target.iv_share = null;
    target.tv_title = null;
    target.fvTopFilter = null;
  }
}
