/*
 * Copies the activity's views from a layout source into the target activity's fields, and later
 * clears them. bind looks up each required id, casts the view to the field's declared type
 * (LinearLayout, TextView, JCVideoPlayerStandard, ImageView or GridView) and assigns it. unbind
 * sets the same fourteen fields back to null. Both methods must cover the same set of fields, so
 * adding a bound field means adding a line to each.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The type parameter is bounded by FlyVideoDetailActivity, so the fields written in bind and
 * unbind must be reachable from this package.
 */
public class FlyVideoDetailActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.FlyVideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each cast result goes straight into the target
    // field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_leftback, "field 'iv_leftback'");
    target.iv_leftback = (LinearLayout) finder.castView(view, R.id.iv_leftback, "field 'iv_leftback'");
    view = (View) finder.findRequiredView(source, R.id.tv_flyname, "field 'tv_flyname'");
    target.tv_flyname = (TextView) finder.castView(view, R.id.tv_flyname, "field 'tv_flyname'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = (TextView) finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = (View) finder.findRequiredView(source, R.id.tv_bofang, "field 'tv_bofang'");
    target.tv_bofang = (TextView) finder.castView(view, R.id.tv_bofang, "field 'tv_bofang'");
    view = (View) finder.findRequiredView(source, R.id.tv_dianzan, "field 'tv_dianzan'");
    target.tv_dianzan = (TextView) finder.castView(view, R.id.tv_dianzan, "field 'tv_dianzan'");
    view = (View) finder.findRequiredView(source, R.id.tv_shoucang, "field 'tv_shoucang'");
    target.tv_shoucang = (TextView) finder.castView(view, R.id.tv_shoucang, "field 'tv_shoucang'");
    view = (View) finder.findRequiredView(source, R.id.video_detail, "field 'video_detail'");
    target.video_detail = (JCVideoPlayerStandard) finder.castView(view, R.id.video_detail, "field 'video_detail'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = (View) finder.findRequiredView(source, R.id.iv_dianzan, "field 'iv_dianzan'");
    target.iv_dianzan = (ImageView) finder.castView(view, R.id.iv_dianzan, "field 'iv_dianzan'");
    view = (View) finder.findRequiredView(source, R.id.iv_shoucang, "field 'iv_shoucang'");
    target.iv_shoucang = (ImageView) finder.castView(view, R.id.iv_shoucang, "field 'iv_shoucang'");
    view = (View) finder.findRequiredView(source, R.id.gv_aboutVideo, "field 'gv_aboutVideo'");
    target.gv_aboutVideo = (GridView) finder.castView(view, R.id.gv_aboutVideo, "field 'gv_aboutVideo'");
    view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = (ImageView) finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = (View) finder.findRequiredView(source, R.id.iv_daohang, "field 'iv_daohang'");
    target.iv_daohang = (ImageView) finder.castView(view, R.id.iv_daohang, "field 'iv_daohang'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the activity's references to its views once binding ends, and
    // leaves it holding none of them.
    target.iv_leftback = null;
    target.tv_flyname = null;
    target.tv_time = null;
    target.tv_username = null;
    target.tv_bofang = null;
    target.tv_dianzan = null;
    target.tv_shoucang = null;
    target.video_detail = null;
    target.tv_content = null;
    target.iv_dianzan = null;
    target.iv_shoucang = null;
    target.gv_aboutVideo = null;
    target.iv_share = null;
    target.iv_daohang = null;
  }
}
