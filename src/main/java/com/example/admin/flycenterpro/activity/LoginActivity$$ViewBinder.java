/*
 * Copies views out of a layout into the view fields of a LoginActivity, or a subclass of it, and
 * later clears them. bind takes a ButterKnife Finder and a source object. It looks up each of ten
 * ids as a required view and casts it to the declared type of the matching field. unbind sets the
 * same ten fields back to null. bind must run before the activity reads any of these fields.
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

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, and the
    // quoted text names the field in that failure. So after bind returns, every field it set
    // refers to a real view.
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
    // castView converts the found View to the field's declared type, for example TextView for
    // tv_register. A layout whose view at this id has a different class fails here instead of
    // later.
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view = finder.findRequiredView(source, R.id.tv_forgetpassword, "field 'tv_forgetpassword'");
    target.tv_forgetpassword = finder.castView(view, R.id.tv_forgetpassword, "field 'tv_forgetpassword'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.iv_login, "field 'iv_login'");
    target.iv_login = finder.castView(view, R.id.iv_login, "field 'iv_login'");
    view = finder.findRequiredView(source, R.id.wechat_login, "field 'wechat_login'");
    target.wechat_login = finder.castView(view, R.id.wechat_login, "field 'wechat_login'");
    view = finder.findRequiredView(source, R.id.qq_login, "field 'qq_login'");
    target.qq_login = finder.castView(view, R.id.qq_login, "field 'qq_login'");
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.et_countrynum, "field 'et_countrynum'");
    target.et_countrynum = finder.castView(view, R.id.et_countrynum, "field 'et_countrynum'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
  }

  /**
   * Clears exactly the ten fields that bind set, in the same order. After this call, the target's
   * view fields are null and must not be dereferenced.
   */
  @Override public void unbind(T target) {
    target.tv_register = null;
    target.tv_forgetpassword = null;
    target.et_username = null;
    target.et_password = null;
    target.iv_login = null;
    target.wechat_login = null;
    target.qq_login = null;
    target.ll_leftback = null;
    target.et_countrynum = null;
    target.rl_loading = null;
  }
}
