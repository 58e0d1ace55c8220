/*
 * Fills the nine view fields of an UpdateLoginPhoneActivity from its layout and clears them again.
 * bind does a required lookup per id and casts the result to the field's declared type, so binding
 * fails if the layout lacks any of these ids or holds a view of another type there. unbind nulls
 * the same nine fields.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class UpdateLoginPhoneActivity$$ViewBinder<T extends UpdateLoginPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair writes a different field, so their order does not matter. The shared view variable
   * only carries one lookup result to the next cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.ll_done, "field 'll_done'");
    target.ll_done = finder.castView(view, R.id.ll_done, "field 'll_done'");
    view = finder.findRequiredView(source, R.id.tv_done, "field 'tv_done'");
    target.tv_done = finder.castView(view, R.id.tv_done, "field 'tv_done'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.et_inputNewPhone, "field 'et_inputNewPhone'");
    target.et_inputNewPhone = finder.castView(view, R.id.et_inputNewPhone, "field 'et_inputNewPhone'");
    view = finder.findRequiredView(source, R.id.et_inputSMS, "field 'et_inputSMS'");
    target.et_inputSMS = finder.castView(view, R.id.et_inputSMS, "field 'et_inputSMS'");
    view = finder.findRequiredView(source, R.id.et_countrynum, "field 'et_countrynum'");
    target.et_countrynum = finder.castView(view, R.id.et_countrynum, "field 'et_countrynum'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
    view = finder.findRequiredView(source, R.id.et_inputNewPass, "field 'et_inputNewPass'");
    target.et_inputNewPass = finder.castView(view, R.id.et_inputNewPass, "field 'et_inputNewPass'");
  }

  /**
   * Nulling the fields drops the target's references to its views, so any later use of these
   * fields before another bind throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ll_leftback = null;
    target.ll_done = null;
    target.tv_done = null;
    target.tv_tips = null;
    target.et_inputNewPhone = null;
    target.et_inputSMS = null;
    target.et_countrynum = null;
    target.tv_send = null;
    target.et_inputNewPass = null;
  }
}
