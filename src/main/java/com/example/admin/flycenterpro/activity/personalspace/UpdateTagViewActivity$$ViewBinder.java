/*
 * Wires six views of the tag-editing screen into the target activity's fields and releases them
 * again. bind looks up each view by its resource id in source and casts it to the field's declared
 * type, so the layout must contain all six ids with matching widget types. unbind sets the same
 * fields to null so the activity no longer holds those views.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

import tagview.widget.TagFlowLayout;

public class UpdateTagViewActivity$$ViewBinder<T extends UpdateTagViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id stops binding at that view; the quoted string names
   * the field in the resulting failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'iv_leftback'");
    target.iv_leftback = finder.castView(view, R.id.iv_leftback, "field 'iv_leftback'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.et_tag, "field 'et_tag'");
    target.et_tag = finder.castView(view, R.id.et_tag, "field 'et_tag'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    view = finder.findRequiredView(source, R.id.iv_rightmenu, "field 'iv_rightmenu'");
    target.iv_rightmenu = finder.castView(view, R.id.iv_rightmenu, "field 'iv_rightmenu'");
  }

  @Override public void unbind(T target) {
    target.iv_leftback = null;
    target.tv_title = null;
    target.flowLayout = null;
    target.et_tag = null;
    target.tv_add = null;
    target.iv_rightmenu = null;
  }
}
