/*
 * Binds the about screen's eight views to the fields of a MySettingAboutActivity and clears them
 * again. bind looks up each id in the given source through the finder and casts the view to the
 * field's declared type; unbind sets every one of those fields back to null, so bind must run
 * before the activity touches any of them.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class MySettingAboutActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.MySettingAboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent, and the quoted field text
    // goes into that error message; castView then converts the found View to the target field's
    // type.
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'iv_leftback'");
    target.iv_leftback = finder.castView(view, R.id.iv_leftback, "field 'iv_leftback'");
    view = finder.findRequiredView(source, R.id.relative_checkupdate, "field 'relative_checkupdate'");
    target.relative_checkupdate = finder.castView(view, R.id.relative_checkupdate, "field 'relative_checkupdate'");
    view = finder.findRequiredView(source, R.id.relative_lawer, "field 'relative_lawer'");
    target.relative_lawer = finder.castView(view, R.id.relative_lawer, "field 'relative_lawer'");
    view = finder.findRequiredView(source, R.id.relative_contactus, "field 'relative_contactus'");
    target.relative_contactus = finder.castView(view, R.id.relative_contactus, "field 'relative_contactus'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.tv_flycenter, "field 'tv_flycenter'");
    target.tv_flycenter = finder.castView(view, R.id.tv_flycenter, "field 'tv_flycenter'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_newversion, "field 'iv_newversion'");
    target.iv_newversion = finder.castView(view, R.id.iv_newversion, "field 'iv_newversion'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each reference after unbind keeps the target from holding on to views it no longer
    // uses; any access after this sees null.
    target.iv_leftback = null;
    target.relative_checkupdate = null;
    target.relative_lawer = null;
    target.relative_contactus = null;
    target.tv_version = null;
    target.tv_flycenter = null;
    target.tv_title = null;
    target.iv_newversion = null;
  }
}
