/*
 * Looks up the address editing screen's views by id in a layout source, casts each one to the type
 * of the matching field in UpdateAddressActivity and stores it there; unbind clears the same eight
 * fields. The lookups cover a text field, layouts, text and image views and the
 * FlyMallShopListView filter. Each lookup is required, so a missing id or a wrong widget type
 * throws during bind.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.raldetix.mall.view.FlyMallShopListView;

public class UpdateAddressActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.UpdateAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_inputText, "field 'et_inputText'");
    target.et_inputText = (EditText) finder.castView(view, R.id.et_inputText, "field 'et_inputText'");
    view = (View) finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = (LinearLayout) finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = (View) finder.findRequiredView(source, R.id.ll_save, "field 'll_save'");
    target.ll_save = (RelativeLayout) finder.castView(view, R.id.ll_save, "field 'll_save'");
    view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'tv_save'");
    target.tv_save = (TextView) finder.castView(view, R.id.tv_save, "field 'tv_save'");
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = (ImageView) finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_mark, "field 'tv_mark'");
    target.tv_mark = (TextView) finder.castView(view, R.id.tv_mark, "field 'tv_mark'");
    // This is the only pair where the field name differs from the id: fv_top_filter fills
    // fvTopFilter, and the description string names the field, not the id.
    view = (View) finder.findRequiredView(source, R.id.fv_top_filter, "field 'fvTopFilter'");
    target.fvTopFilter = (FlyMallShopListView) finder.castView(view, R.id.fv_top_filter, "field 'fvTopFilter'");
  }

  /**
   * Clearing the references lets the views be collected once the activity drops its layout.
   */
  @Override public void unbind(T target) {
    target.et_inputText = null;
    target.ll_leftback = null;
    target.ll_save = null;
    target.tv_save = null;
    target.iv_close = null;
    target.tv_title = null;
    target.tv_mark = null;
    target.fvTopFilter = null;
  }
}
