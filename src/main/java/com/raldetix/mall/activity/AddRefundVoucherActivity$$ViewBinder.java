/*
 * Binds AddRefundVoucherActivity's view fields through ButterKnife. bind looks up each required
 * view by ID in the source, casts it into the target field, and routes clicks on the back icon and
 * the submit text to target.onClick. unbind clears the same five fields.
 */
package com.raldetix.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class AddRefundVoucherActivity$$ViewBinder<T extends com.raldetix.mall.activity.AddRefundVoucherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_rightmenu, "field 'iv_rightmenu'");
    target.iv_rightmenu = finder.castView(view, R.id.iv_rightmenu, "field 'iv_rightmenu'");
    // The field ll_leftback receives the view whose ID is iv_leftback. The description string is
    // what findRequiredView reports if that view is absent.
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'll_leftback' and method 'onClick'");
    target.ll_leftback = finder.castView(view, R.id.iv_leftback, "field 'll_leftback'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gv_image, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_image, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.iv_rightmenu = null;
    target.ll_leftback = null;
    target.mGridView = null;
    target.tv_submit = null;
  }
}
