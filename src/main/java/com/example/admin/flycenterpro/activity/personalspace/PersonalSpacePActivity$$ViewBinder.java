/*
 * Butter Knife binder for PersonalSpacePActivity. bind looks up ten views by id in the given
 * source, casts each one to its field's type and stores it on the target. unbind sets those same
 * fields back to null. The description strings name the target field, so a missing view or a wrong
 * type is reported against the field rather than the id.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class PersonalSpacePActivity$$ViewBinder<T extends PersonalSpacePActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the layout lacks the id, so each of these views must exist in
   * activity_personal_space_p.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'iv_leftback'");
    // castView converts the found view to the field's declared type, so a type mismatch fails at
    // bind time instead of at first use.
    target.iv_leftback = finder.castView(view, R.id.iv_leftback, "field 'iv_leftback'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.scroll_container, "field 'scroll_container'");
    target.scroll_container = finder.castView(view, R.id.scroll_container, "field 'scroll_container'");
    view = finder.findRequiredView(source, R.id.linear_pinglun, "field 'linear_pinglun'");
    target.linear_pinglun = finder.castView(view, R.id.linear_pinglun, "field 'linear_pinglun'");
    view = finder.findRequiredView(source, R.id.activity_fly_info_common, "field 'activity_fly_info_common'");
    target.activity_fly_info_common = finder.castView(view, R.id.activity_fly_info_common, "field 'activity_fly_info_common'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // Field and id names differ here and on the next pair: mSwipeRefreshLayout is filled from
    // swipe_refresh_widget, and listview from flyinfoListview. Renaming either side means editing
    // the matching description string too.
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.flyinfoListview, "field 'listview'");
    target.listview = finder.castView(view, R.id.flyinfoListview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.iv_submitcontent, "field 'iv_submitcontent'");
    target.iv_submitcontent = finder.castView(view, R.id.iv_submitcontent, "field 'iv_submitcontent'");
    view = finder.findRequiredView(source, R.id.et_inputcontent, "field 'et_inputcontent'");
    target.et_inputcontent = finder.castView(view, R.id.et_inputcontent, "field 'et_inputcontent'");
  }

  /**
   * Clears every bound field so the activity no longer holds views after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_leftback = null;
    target.tv_title = null;
    target.scroll_container = null;
    target.linear_pinglun = null;
    target.activity_fly_info_common = null;
    target.container = null;
    target.mSwipeRefreshLayout = null;
    target.listview = null;
    target.iv_submitcontent = null;
    target.et_inputcontent = null;
  }
}
