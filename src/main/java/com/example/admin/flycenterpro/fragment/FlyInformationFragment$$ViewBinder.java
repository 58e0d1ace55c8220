/*
 * Binds the views of FlyInformationFragment. bind finds seven required views by resource id inside
 * the given source, casts each one to the type of its target field and stores it there. unbind
 * sets the same seven fields back to null. The fragment reaches bind through
 * ButterKnife.bind(this, view) in its initView.
 */
package com.example.admin.flycenterpro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.demievil.library.RefreshLayout;
import com.example.admin.flycenterpro.R;

public class FlyInformationFragment$$ViewBinder<T extends FlyInformationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is not in the source, so
   * the inflated layout must hold all seven ids. castView returns the found view typed to match
   * the field it is assigned to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flyinfoListview, "field 'listview'");
    target.listview = finder.castView(view, R.id.flyinfoListview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.relative_error, "field 'relative_error'");
    target.relative_error = finder.castView(view, R.id.relative_error, "field 'relative_error'");
    view = finder.findRequiredView(source, R.id.iv_error, "field 'iv_error'");
    target.iv_error = finder.castView(view, R.id.iv_error, "field 'iv_error'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
    view = finder.findRequiredView(source, R.id.iv_backtotop, "field 'iv_backtotop'");
    target.iv_backtotop = finder.castView(view, R.id.iv_backtotop, "field 'iv_backtotop'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
  }

  /**
   * After this, the fragment holds no references to the bound view tree. Any use of these fields
   * before the next bind sees null.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.mSwipeRefreshLayout = null;
    target.relative_error = null;
    target.iv_error = null;
    target.tv_error = null;
    target.iv_backtotop = null;
    target.rl_loading = null;
  }
}
