/*
 * Connects the settings activity's fields to views in its layout. bind looks up each of the nine
 * ids in source through the Finder, casts the view to the field's declared type and stores it on
 * target. unbind sets the same nine fields back to null.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class PersonalUserSettingActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.personalspace.PersonalUserSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is the required kind, and its string names the field, so a missing id or wrong
   * view type is reported against that field; the view local is reused for each pair of lookup and
   * cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.ll_rightmenu, "field 'll_rightmenu'");
    target.ll_rightmenu = finder.castView(view, R.id.ll_rightmenu, "field 'll_rightmenu'");
    view = finder.findRequiredView(source, R.id.iv_headimage, "field 'iv_headimage'");
    target.iv_headimage = finder.castView(view, R.id.iv_headimage, "field 'iv_headimage'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'iv_gender'");
    target.iv_gender = finder.castView(view, R.id.iv_gender, "field 'iv_gender'");
    view = finder.findRequiredView(source, R.id.linear_personalspace, "field 'linear_personalspace'");
    target.linear_personalspace = finder.castView(view, R.id.linear_personalspace, "field 'linear_personalspace'");
    view = finder.findRequiredView(source, R.id.cb_messageNo, "field 'cb_messageNo'");
    target.cb_messageNo = finder.castView(view, R.id.cb_messageNo, "field 'cb_messageNo'");
    view = finder.findRequiredView(source, R.id.cb_conversationTop, "field 'cb_conversationTop'");
    target.cb_conversationTop = finder.castView(view, R.id.cb_conversationTop, "field 'cb_conversationTop'");
    view = finder.findRequiredView(source, R.id.linear_clearRecord, "field 'linear_clearRecord'");
    target.linear_clearRecord = finder.castView(view, R.id.linear_clearRecord, "field 'linear_clearRecord'");
  }

  /**
   * Clears exactly the fields that bind set, so adding a bound field means adding it to both
   * methods.
   */
  @Override public void unbind(T target) {
    target.ll_leftback = null;
    target.ll_rightmenu = null;
    target.iv_headimage = null;
    target.tv_username = null;
    target.iv_gender = null;
    target.linear_personalspace = null;
    target.cb_messageNo = null;
    target.cb_conversationTop = null;
    target.linear_clearRecord = null;
  }
}
