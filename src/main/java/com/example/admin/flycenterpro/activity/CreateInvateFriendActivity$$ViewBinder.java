/*
 * Binds the seven widget fields of CreateInvateFriendActivity to views found by id in the source,
 * and clears them again. bind looks up each id as a required view, so a missing id stops binding
 * with the finder's error naming the field. castView then converts the found view to the field's
 * declared type. unbind sets the same seven fields to null.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class CreateInvateFriendActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.CreateInvateFriendActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The shared view variable holds each lookup only until it is cast. Each quoted description is
   * the text the finder reports when the id is absent or the view type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_container, "field 'city_container'");
    target.city_container = finder.castView(view, R.id.city_container, "field 'city_container'");
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.ll_rightmenu, "field 'll_rightmenu'");
    target.ll_rightmenu = finder.castView(view, R.id.ll_rightmenu, "field 'll_rightmenu'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.tv_jumporconfirm, "field 'tv_jumporconfirm'");
    target.tv_jumporconfirm = finder.castView(view, R.id.tv_jumporconfirm, "field 'tv_jumporconfirm'");
  }

  /**
   * Drops the references set in bind so the target no longer holds its views. It must list the
   * same fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.city_container = null;
    target.ll_leftback = null;
    target.ll_rightmenu = null;
    target.iv_close = null;
    target.tv_title = null;
    target.et_search = null;
    target.tv_jumporconfirm = null;
  }
}
