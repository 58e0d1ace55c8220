/*
 * Connects VideoPlayerActivity's two annotated fields to their views. bind looks up the player and
 * the back button by id, requiring each to exist, and casts them to the field types. unbind clears
 * both fields. It runs through ButterKnife.bind(this) after setContentView.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jcvideo_detail, "field 'jcvideo_detail'");
    target.jcvideo_detail = (JCVideoPlayerStandard) finder.castView(view, R.id.jcvideo_detail, "field 'jcvideo_detail'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
  }

  @Override
  public void unbind(T target) {
    target.jcvideo_detail = null;
    target.back = null;
  }
}
