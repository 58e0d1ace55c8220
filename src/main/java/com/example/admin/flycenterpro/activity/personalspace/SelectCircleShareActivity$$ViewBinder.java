/*
 * Binds ten views of SelectCircleShareActivity through ButterKnife's Finder. bind looks up each
 * required view by its resource id and casts it into the matching field of the target. unbind sets
 * the same ten fields back to null.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class SelectCircleShareActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.personalspace.SelectCircleShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local View is reused for each lookup. findRequiredView fails with the quoted field
    // description when the id is absent from the source, so the activity never receives a null
    // binding.
    View view;
    view = finder.findRequiredView(source, R.id.city_container, "field 'city_container'");
    // castView converts the found View to the declared type of the target field, which here is
    // ListView.
    target.city_container = finder.castView(view, R.id.city_container, "field 'city_container'");
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.tv_jumporconfirm, "field 'tv_jumporconfirm'");
    target.tv_jumporconfirm = finder.castView(view, R.id.tv_jumporconfirm, "field 'tv_jumporconfirm'");
    view = finder.findRequiredView(source, R.id.iv_backtotop, "field 'iv_backtotop'");
    target.iv_backtotop = finder.castView(view, R.id.iv_backtotop, "field 'iv_backtotop'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'");
    target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
    view = finder.findRequiredView(source, R.id.tv_selection, "field 'tv_selection'");
    target.tv_selection = finder.castView(view, R.id.tv_selection, "field 'tv_selection'");
    view = finder.findRequiredView(source, R.id.rl_personalspace, "field 'rl_personalspace'");
    target.rl_personalspace = finder.castView(view, R.id.rl_personalspace, "field 'rl_personalspace'");
    view = finder.findRequiredView(source, R.id.cb_isChecked, "field 'cb_isChecked'");
    target.cb_isChecked = finder.castView(view, R.id.cb_isChecked, "field 'cb_isChecked'");
    view = finder.findRequiredView(source, R.id.iv_headimage, "field 'iv_headimage'");
    target.iv_headimage = finder.castView(view, R.id.iv_headimage, "field 'iv_headimage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  /**
   * unbind must clear every field that bind assigned. Any field bound in bind but not cleared here
   * would keep holding the old view hierarchy after unbind.
   */
  @Override
  public void unbind(T target) {
    target.city_container = null;
    target.ll_leftback = null;
    target.tv_jumporconfirm = null;
    target.iv_backtotop = null;
    target.tv_share = null;
    target.tv_selection = null;
    target.rl_personalspace = null;
    target.cb_isChecked = null;
    target.iv_headimage = null;
    target.tv_name = null;
  }
}
