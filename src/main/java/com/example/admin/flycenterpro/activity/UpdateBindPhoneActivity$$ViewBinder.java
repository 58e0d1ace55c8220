/*
 * Wires the six views of the bind-phone screen into the fields of an UpdateBindPhoneActivity: bind
 * finds each view in source by its resource id and casts it to the field's type, and unbind sets
 * the same six fields back to null. ButterKnife runs bind from ButterKnife.bind(this) in the
 * activity's onCreate, so the fields are null before that call. A view missing from the layout, or
 * of the wrong type, makes the lookup or cast throw with the quoted description naming the field.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class UpdateBindPhoneActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.UpdateBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = (LinearLayout) finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = (View) finder.findRequiredView(source, R.id.rl_bind, "field 'rl_bind'");
    target.rl_bind = (RelativeLayout) finder.castView(view, R.id.rl_bind, "field 'rl_bind'");
    view = (View) finder.findRequiredView(source, R.id.et_newPhonenum, "field 'et_newPhonenum'");
    target.et_newPhonenum = (EditText) finder.castView(view, R.id.et_newPhonenum, "field 'et_newPhonenum'");
    view = (View) finder.findRequiredView(source, R.id.et_yanzhengma, "field 'et_yanzhengma'");
    target.et_yanzhengma = (EditText) finder.castView(view, R.id.et_yanzhengma, "field 'et_yanzhengma'");
    view = (View) finder.findRequiredView(source, R.id.et_countrynum, "field 'et_countrynum'");
    target.et_countrynum = (EditText) finder.castView(view, R.id.et_countrynum, "field 'et_countrynum'");
    view = (View) finder.findRequiredView(source, R.id.tv_send, "field 'tv_send'");
    target.tv_send = (TextView) finder.castView(view, R.id.tv_send, "field 'tv_send'");
  }

  /**
   * Clears exactly the fields that bind filled, so the activity stops holding its views; any code
   * reading them afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.ll_leftback = null;
    target.rl_bind = null;
    target.et_newPhonenum = null;
    target.et_yanzhengma = null;
    target.et_countrynum = null;
    target.tv_send = null;
  }
}
