/*
 * Binds the five @Bind fields of CircleTransferActivity, among them the search box and its clear
 * icon. bind finds each id in source as a required view, casts it to the field's type and stores
 * it on target, and unbind nulls the same fields. The activity calls ButterKnife.bind(this) in
 * onCreate before any field is touched.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class CircleTransferActivity$$ViewBinder<T extends CircleTransferActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails the binding, and the quoted string names the field concerned.
    view = finder.findRequiredView(source, R.id.city_container, "field 'city_container'");
    target.city_container = finder.castView(view, R.id.city_container, "field 'city_container'");
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.tv_jumporconfirm, "field 'tv_jumporconfirm'");
    target.tv_jumporconfirm = finder.castView(view, R.id.tv_jumporconfirm, "field 'tv_jumporconfirm'");
  }

  @Override public void unbind(T target) {
    target.city_container = null;
    target.ll_leftback = null;
    target.iv_close = null;
    target.et_search = null;
    target.tv_jumporconfirm = null;
  }
}
