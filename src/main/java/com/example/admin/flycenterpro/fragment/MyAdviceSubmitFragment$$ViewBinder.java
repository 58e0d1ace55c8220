/*
 * Binds the views of MyAdviceSubmitFragment's layout into its fields by id: the list, the
 * back-to-top button, the refresh layout and the three error views. bind looks up each required
 * view in the source and casts it to the field's type. unbind nulls those same six fields, so no
 * view outlives the fragment's layout through them.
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

public class MyAdviceSubmitFragment$$ViewBinder<T extends MyAdviceSubmitFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, and a view of another type makes castView fail. The
   * quoted strings name the field in those errors.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flyzixunListview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.flyzixunListview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.iv_backtotop, "field 'iv_backtotop'");
    target.iv_backtotop = (ImageView) finder.castView(view, R.id.iv_backtotop, "field 'iv_backtotop'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (RefreshLayout) finder.castView(view, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.relative_error, "field 'relative_error'");
    target.relative_error = (RelativeLayout) finder.castView(view, R.id.relative_error, "field 'relative_error'");
    view = finder.findRequiredView(source, R.id.iv_error, "field 'iv_error'");
    target.iv_error = (ImageView) finder.castView(view, R.id.iv_error, "field 'iv_error'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = (TextView) finder.castView(view, R.id.tv_error, "field 'tv_error'");
  }

  /**
   * All six fields assigned in bind are cleared here.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.iv_backtotop = null;
    target.mSwipeRefreshLayout = null;
    target.relative_error = null;
    target.iv_error = null;
    target.tv_error = null;
  }
}
