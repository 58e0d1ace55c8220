/*
 * Connects five views of the MyPublishHomeActivity layout to the activity's fields, and clears
 * them again. bind finds each view by its id in the source through the Finder and casts it to the
 * field's type. unbind sets every one of those fields back to null, so the activity must not use
 * them after unbinding.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class MyPublishHomeActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.MyPublishHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, and the quoted text names the field in
    // that error; castView uses the same text when the view has another type.
    view = (View) finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = (LinearLayout) finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = (View) finder.findRequiredView(source, R.id.rl_bbs, "field 'rl_bbs'");
    target.rl_bbs = (RelativeLayout) finder.castView(view, R.id.rl_bbs, "field 'rl_bbs'");
    view = (View) finder.findRequiredView(source, R.id.rl_imageLibrary, "field 'rl_imageLibrary'");
    target.rl_imageLibrary = (RelativeLayout) finder.castView(view, R.id.rl_imageLibrary, "field 'rl_imageLibrary'");
    view = (View) finder.findRequiredView(source, R.id.rl_videoLibrary, "field 'rl_videoLibrary'");
    target.rl_videoLibrary = (RelativeLayout) finder.castView(view, R.id.rl_videoLibrary, "field 'rl_videoLibrary'");
    view = (View) finder.findRequiredView(source, R.id.rl_personLibrary, "field 'rl_personLibrary'");
    target.rl_personLibrary = (RelativeLayout) finder.castView(view, R.id.rl_personLibrary, "field 'rl_personLibrary'");
  }

  @Override public void unbind(T target) {
    target.ll_leftback = null;
    target.rl_bbs = null;
    target.rl_imageLibrary = null;
    target.rl_videoLibrary = null;
    target.rl_personLibrary = null;
  }
}
