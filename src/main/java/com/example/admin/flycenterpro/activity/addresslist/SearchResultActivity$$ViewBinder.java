/*
 * Binds SearchResultActivity's search field, clear icon and cancel button to the views with ids
 * et_search, iv_close and tv_cancel, casting each to its field's type. unbind nulls those three
 * fields so the activity stops referencing the views.
 */
package com.example.admin.flycenterpro.activity.addresslist;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
  }

  @Override public void unbind(T target) {
    target.et_search = null;
    target.iv_close = null;
    target.tv_cancel = null;
  }
}
