/*
 * Copies twelve views out of the settings screen's layout into the matching fields of a
 * MySettingHomeActivity, and later clears them. bind goes through each view ID in turn: it looks
 * the view up in the given source with findRequiredView, then casts it to the field's type with
 * castView. unbind sets the same twelve fields back to null. The activity calls
 * ButterKnife.bind(this) in onCreate after setContentView, so the lookups search the layout it has
 * just inflated.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class MySettingHomeActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.MySettingHomeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines repeats one step. findRequiredView fails when the ID is absent from source
   * and puts the quoted field name in its message, so a layout missing any of these IDs stops
   * binding instead of leaving a field null.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'iv_leftback'");
    // castView yields the field's declared type, so iv_leftback becomes a LinearLayout here,
    // because that is how the activity declares it.
    target.iv_leftback = finder.castView(view, R.id.iv_leftback, "field 'iv_leftback'");
    view = finder.findRequiredView(source, R.id.relative_pushsetting, "field 'relative_pushsetting'");
    target.relative_pushsetting = finder.castView(view, R.id.relative_pushsetting, "field 'relative_pushsetting'");
    view = finder.findRequiredView(source, R.id.relative_clearcache, "field 'relative_clearcache'");
    target.relative_clearcache = finder.castView(view, R.id.relative_clearcache, "field 'relative_clearcache'");
    view = finder.findRequiredView(source, R.id.relative_tuijian, "field 'relative_tuijian'");
    target.relative_tuijian = finder.castView(view, R.id.relative_tuijian, "field 'relative_tuijian'");
    view = finder.findRequiredView(source, R.id.relative_problems, "field 'relative_problems'");
    target.relative_problems = finder.castView(view, R.id.relative_problems, "field 'relative_problems'");
    view = finder.findRequiredView(source, R.id.relative_advices, "field 'relative_advices'");
    target.relative_advices = finder.castView(view, R.id.relative_advices, "field 'relative_advices'");
    view = finder.findRequiredView(source, R.id.relative_addcommen, "field 'relative_addcommen'");
    target.relative_addcommen = finder.castView(view, R.id.relative_addcommen, "field 'relative_addcommen'");
    view = finder.findRequiredView(source, R.id.relative_aboutflycenter, "field 'relative_aboutflycenter'");
    target.relative_aboutflycenter = finder.castView(view, R.id.relative_aboutflycenter, "field 'relative_aboutflycenter'");
    view = finder.findRequiredView(source, R.id.relative_blacklist, "field 'relative_blacklist'");
    target.relative_blacklist = finder.castView(view, R.id.relative_blacklist, "field 'relative_blacklist'");
    view = finder.findRequiredView(source, R.id.iv_exit, "field 'iv_exit'");
    target.iv_exit = finder.castView(view, R.id.iv_exit, "field 'iv_exit'");
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
    target.tv_cache = finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  /**
   * Nulls each field that bind set, in the same order, so after unbinding the target no longer
   * holds references to these views.
   */
  @Override public void unbind(T target) {
    target.iv_leftback = null;
    target.relative_pushsetting = null;
    target.relative_clearcache = null;
    target.relative_tuijian = null;
    target.relative_problems = null;
    target.relative_advices = null;
    target.relative_addcommen = null;
    target.relative_aboutflycenter = null;
    target.relative_blacklist = null;
    target.iv_exit = null;
    target.tv_cache = null;
    target.tv_title = null;
  }
}
