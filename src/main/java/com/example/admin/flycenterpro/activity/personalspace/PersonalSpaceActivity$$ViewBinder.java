/*
 * Binds ten views from the inflated layout onto fields of a PersonalSpaceActivity and later clears
 * them. bind looks each view up by resource id through the ButterKnife Finder and casts it to the
 * field's declared type. unbind nulls the same fields, so a field added to bind also needs a
 * matching line in unbind.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class PersonalSpaceActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast in pairs. The quoted description is the text ButterKnife
   * reports if an id is missing from source or the view's type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.ll_rightmenu, "field 'll_rightmenu'");
    target.ll_rightmenu = finder.castView(view, R.id.ll_rightmenu, "field 'll_rightmenu'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.tv_jumporconfirm, "field 'tv_jumporconfirm'");
    target.tv_jumporconfirm = finder.castView(view, R.id.tv_jumporconfirm, "field 'tv_jumporconfirm'");
    view = finder.findRequiredView(source, R.id.rl_rightmenu, "field 'rl_rightmenu'");
    target.rl_rightmenu = finder.castView(view, R.id.rl_rightmenu, "field 'rl_rightmenu'");
    view = finder.findRequiredView(source, R.id.tv_allmembers, "field 'tv_allmembers'");
    target.tv_allmembers = finder.castView(view, R.id.tv_allmembers, "field 'tv_allmembers'");
    // The field name differs from the id here. The description therefore names mSwipeRefreshLayout
    // while the lookup uses swipe_refresh_widget.
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_dongtai, "field 'lv_dongtai'");
    target.lv_dongtai = finder.castView(view, R.id.lv_dongtai, "field 'lv_dongtai'");
    view = finder.findRequiredView(source, R.id.iv_backtotop, "field 'iv_backtotop'");
    target.iv_backtotop = finder.castView(view, R.id.iv_backtotop, "field 'iv_backtotop'");
    view = finder.findRequiredView(source, R.id.iv_fatie, "field 'iv_fatie'");
    target.iv_fatie = finder.castView(view, R.id.iv_fatie, "field 'iv_fatie'");
  }

  /**
   * Clears every field that bind set, one line per binding. After this, these fields read null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ll_leftback = null;
    target.ll_rightmenu = null;
    target.iv_share = null;
    target.tv_jumporconfirm = null;
    target.rl_rightmenu = null;
    target.tv_allmembers = null;
    target.mSwipeRefreshLayout = null;
    target.lv_dongtai = null;
    target.iv_backtotop = null;
    target.iv_fatie = null;
  }
}
