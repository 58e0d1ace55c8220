/*
 * Fills the view fields of an UpdateLoginPassActivity from its inflated layout and clears them
 * again. bind looks up each of six ids with a required lookup and casts the view to the field's
 * declared type, and unbind sets the same six fields back to null.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class UpdateLoginPassActivity$$ViewBinder<T extends UpdateLoginPassActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed at once by the cast into the matching field, reusing the single view
   * variable. The quoted field name is what the failure message cites when an id is absent from
   * source or its view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_inputOldPass, "field 'et_inputOldPass'");
    target.et_inputOldPass = finder.castView(view, R.id.et_inputOldPass, "field 'et_inputOldPass'");
    view = finder.findRequiredView(source, R.id.et_inputNewPass, "field 'et_inputNewPass'");
    target.et_inputNewPass = finder.castView(view, R.id.et_inputNewPass, "field 'et_inputNewPass'");
    view = finder.findRequiredView(source, R.id.et_inputNewRepeat, "field 'et_inputNewRepeat'");
    target.et_inputNewRepeat = finder.castView(view, R.id.et_inputNewRepeat, "field 'et_inputNewRepeat'");
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.ll_save, "field 'll_save'");
    target.ll_save = finder.castView(view, R.id.ll_save, "field 'll_save'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
  }

  @Override public void unbind(T target) {
    target.et_inputOldPass = null;
    target.et_inputNewPass = null;
    target.et_inputNewRepeat = null;
    target.ll_leftback = null;
    target.ll_save = null;
    target.tv_save = null;
  }
}
