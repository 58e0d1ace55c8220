/*
 * Wires the seven views of the email editing screen into the fields of an UpdateEmailActivity:
 * bind finds each view in source by its resource id and casts it to the declared field type, and
 * unbind sets those seven fields back to null. The activity's onCreate triggers bind through
 * ButterKnife.bind(this) before initView touches any field. A view that is absent from the layout,
 * or of another type, makes the lookup or cast throw, and the quoted field description appears in
 * the error message.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class UpdateEmailActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.UpdateEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_inputText, "field 'et_inputText'");
    target.et_inputText = (EditText) finder.castView(view, R.id.et_inputText, "field 'et_inputText'");
    view = (View) finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = (LinearLayout) finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = (View) finder.findRequiredView(source, R.id.ll_save, "field 'll_save'");
    target.ll_save = (RelativeLayout) finder.castView(view, R.id.ll_save, "field 'll_save'");
    // tv_save is bound separately from ll_save: the activity rewrites tv_save's text but listens
    // for clicks on ll_save.
    view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'tv_save'");
    target.tv_save = (TextView) finder.castView(view, R.id.tv_save, "field 'tv_save'");
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = (ImageView) finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_mark, "field 'tv_mark'");
    target.tv_mark = (TextView) finder.castView(view, R.id.tv_mark, "field 'tv_mark'");
  }

  /**
   * Clears exactly the fields set in bind, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.et_inputText = null;
    target.ll_leftback = null;
    target.ll_save = null;
    target.tv_save = null;
    target.iv_close = null;
    target.tv_title = null;
    target.tv_mark = null;
  }
}
