/*
 * Binds the seven views that FollowSpaceActivity declares with @Bind. For each one it finds the
 * view by resource id in the given source, casts it to the field's type and stores it on the
 * target. unbind sets the same seven fields back to null.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class FollowSpaceActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.personalspace.FollowSpaceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the inflated layout, and the quoted
   * description names the field in that error. castView then converts the found View to the
   * declared field type.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
    view = finder.findRequiredView(source, R.id.lv_result, "field 'lv_result'");
    target.lv_result = finder.castView(view, R.id.lv_result, "field 'lv_result'");
    view = finder.findRequiredView(source, R.id.relative_error, "field 'relative_error'");
    target.relative_error = finder.castView(view, R.id.relative_error, "field 'relative_error'");
    view = finder.findRequiredView(source, R.id.iv_error, "field 'iv_error'");
    target.iv_error = finder.castView(view, R.id.iv_error, "field 'iv_error'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
  }

  /**
   * Clears each field that bind assigned, so the activity stops holding its views. A field added
   * to bind needs a matching line here.
   */
  public void unbind(T target) {
    target.tv_title = null;
    target.ll_leftback = null;
    target.tv_text = null;
    target.lv_result = null;
    target.relative_error = null;
    target.iv_error = null;
    target.tv_error = null;
  }
}
