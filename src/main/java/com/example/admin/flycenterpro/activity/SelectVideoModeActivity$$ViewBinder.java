/*
 * Connects the video mode screen's four clickable layouts to the activity's fields and clears them
 * again. bind finds each required view id in the source, casts it and stores it; unbind nulls the
 * same fields.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

// Generated code from Butter Knife. Do not modify!
public class SelectVideoModeActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.SelectVideoModeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the inflated layout; the quoted text names
   * the field in that error.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_newVideo, "field 'iv_newVideo'");
    target.iv_newVideo = finder.castView(view, R.id.iv_newVideo, "field 'iv_newVideo'");
    view = finder.findRequiredView(source, R.id.iv_pickVideo, "field 'iv_pickVideo'");
    target.iv_pickVideo = finder.castView(view, R.id.iv_pickVideo, "field 'iv_pickVideo'");
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.ll_rightmenu, "field 'll_rightmenu'");
    target.ll_rightmenu = finder.castView(view, R.id.ll_rightmenu, "field 'll_rightmenu'");
  }

  /**
   * Releases all four views bound above; using them afterwards would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.iv_newVideo = null;
    target.iv_pickVideo = null;
    target.ll_leftback = null;
    target.ll_rightmenu = null;
  }
}
