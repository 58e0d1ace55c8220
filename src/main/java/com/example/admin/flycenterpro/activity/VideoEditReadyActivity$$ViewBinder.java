/*
 * Connects VideoEditReadyActivity's four view fields to the views with matching ids. bind looks
 * each id up in the source and casts it to the field's declared type, and unbind sets the same
 * four fields back to null. The quoted names label the fields in the lookup's error messages.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

// Generated code from Butter Knife. Do not modify!
public class VideoEditReadyActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.VideoEditReadyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.uVideoView, "field 'uVideoView'");
    target.uVideoView = finder.castView(view, R.id.uVideoView, "field 'uVideoView'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.iv_bofang, "field 'iv_bofang'");
    target.iv_bofang = finder.castView(view, R.id.iv_bofang, "field 'iv_bofang'");
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
  }

  @Override public void unbind(T target) {
    target.uVideoView = null;
    target.tv_edit = null;
    target.iv_bofang = null;
    target.ll_leftback = null;
  }
}
