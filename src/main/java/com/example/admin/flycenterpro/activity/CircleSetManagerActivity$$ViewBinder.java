/*
 * Binds the five @Bind fields of CircleSetManagerActivity. bind looks each id up in source as a
 * required view, casts it to the field's declared type and assigns it on target, and unbind sets
 * the same five fields back to null. ButterKnife.bind(this) in the activity's onCreate reaches
 * bind, so the fields can be used only after that call.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class CircleSetManagerActivity$$ViewBinder<T extends CircleSetManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes binding fail, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.city_container, "field 'city_container'");
    target.city_container = finder.castView(view, R.id.city_container, "field 'city_container'");
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tv_letter'");
    target.tv_letter = finder.castView(view, R.id.tv_letter, "field 'tv_letter'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.ll_rightmenu, "field 'll_rightmenu'");
    target.ll_rightmenu = finder.castView(view, R.id.ll_rightmenu, "field 'll_rightmenu'");
  }

  @Override public void unbind(T target) {
    target.city_container = null;
    target.ll_leftback = null;
    target.tv_letter = null;
    target.tv_edit = null;
    target.ll_rightmenu = null;
  }
}
