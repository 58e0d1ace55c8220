/*
 * Connects the news detail screen's six views to the activity's fields and releases them again.
 * bind looks up each view id in the source, casts it to the field's type and stores it on the
 * target. unbind clears the same six fields. bind has to run before the activity uses any of these
 * fields.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.tencent.smtt.sdk.WebView;

// Generated code from Butter Knife. Do not modify!
public class ProductNewsDetailActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.ProductNewsDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the inflated layout, and the quoted text
   * only names the field in that error; castView then checks the view against the field's declared
   * type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'iv_leftback'");
    target.iv_leftback = finder.castView(view, R.id.iv_leftback, "field 'iv_leftback'");
    view = finder.findRequiredView(source, R.id.iv_rightmenu, "field 'iv_rightmenu'");
    target.iv_rightmenu = finder.castView(view, R.id.iv_rightmenu, "field 'iv_rightmenu'");
    view = finder.findRequiredView(source, R.id.iv_righticon, "field 'iv_righticon'");
    target.iv_righticon = finder.castView(view, R.id.iv_righticon, "field 'iv_righticon'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wv_content'");
    target.wv_content = finder.castView(view, R.id.wv_content, "field 'wv_content'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  /**
   * Every field bound above is set back to null, so the activity stops holding its views; after
   * this, using any of them would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.iv_leftback = null;
    target.iv_rightmenu = null;
    target.iv_righticon = null;
    target.rl_loading = null;
    target.wv_content = null;
    target.tv_title = null;
  }
}
