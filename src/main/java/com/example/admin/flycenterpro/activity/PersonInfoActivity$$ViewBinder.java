/*
 * Copies views from a layout source into the fields of a PersonInfoActivity, and clears them again
 * later. bind looks up 26 ids through the ButterKnife Finder, casts each view to its field's type
 * and assigns it. unbind sets the same 26 fields back to null. ButterKnife.bind in the activity
 * drives bind, so the fields hold views only after that call.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

/**
 * The type parameter lets this binder serve PersonInfoActivity or a subclass. It writes the fields
 * directly, so those fields cannot be private and must be reachable from this package.
 */
public class PersonInfoActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. A missing id stops binding with an exception that carries the quoted
   * field description. castView fails the same way when the view is not of the field's type.
   * Fields assigned before a failing lookup keep their views.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; it only carries a view from the find step to the
    // cast step.
    View view;
    // The ten RelativeLayout rows come first, bound in the order they are declared in the
    // activity.
    view = finder.findRequiredView(source, R.id.relative_yonghuming, "field 'relative_yonghuming'");
    target.relative_yonghuming = (RelativeLayout) finder.castView(view, R.id.relative_yonghuming, "field 'relative_yonghuming'");
    view = finder.findRequiredView(source, R.id.relative_touxiang, "field 'relative_touxiang'");
    target.relative_touxiang = (RelativeLayout) finder.castView(view, R.id.relative_touxiang, "field 'relative_touxiang'");
    view = finder.findRequiredView(source, R.id.relative_nicheng, "field 'relative_nicheng'");
    target.relative_nicheng = (RelativeLayout) finder.castView(view, R.id.relative_nicheng, "field 'relative_nicheng'");
    view = finder.findRequiredView(source, R.id.relative_sex, "field 'relative_sex'");
    target.relative_sex = (RelativeLayout) finder.castView(view, R.id.relative_sex, "field 'relative_sex'");
    view = finder.findRequiredView(source, R.id.relative_birthday, "field 'relative_birthday'");
    target.relative_birthday = (RelativeLayout) finder.castView(view, R.id.relative_birthday, "field 'relative_birthday'");
    view = finder.findRequiredView(source, R.id.relative_address, "field 'relative_address'");
    target.relative_address = (RelativeLayout) finder.castView(view, R.id.relative_address, "field 'relative_address'");
    view = finder.findRequiredView(source, R.id.relative_phonenum, "field 'relative_phonenum'");
    target.relative_phonenum = (RelativeLayout) finder.castView(view, R.id.relative_phonenum, "field 'relative_phonenum'");
    view = finder.findRequiredView(source, R.id.relative_email, "field 'relative_email'");
    target.relative_email = (RelativeLayout) finder.castView(view, R.id.relative_email, "field 'relative_email'");
    view = finder.findRequiredView(source, R.id.relative_updatepass, "field 'relative_updatepass'");
    target.relative_updatepass = (RelativeLayout) finder.castView(view, R.id.relative_updatepass, "field 'relative_updatepass'");
    view = finder.findRequiredView(source, R.id.relative_shoppingaddress, "field 'relative_shoppingaddress'");
    target.relative_shoppingaddress = (RelativeLayout) finder.castView(view, R.id.relative_shoppingaddress, "field 'relative_shoppingaddress'");
    // Next come the nine views that show profile values: eight TextViews and the avatar ImageView.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = (TextView) finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.iv_headimage, "field 'iv_headimage'");
    target.iv_headimage = (ImageView) finder.castView(view, R.id.iv_headimage, "field 'iv_headimage'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tv_birth'");
    target.tv_birth = (TextView) finder.castView(view, R.id.tv_birth, "field 'tv_birth'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'");
    target.tv_email = (TextView) finder.castView(view, R.id.tv_email, "field 'tv_email'");
    view = finder.findRequiredView(source, R.id.tv_updatepass, "field 'tv_updatepass'");
    target.tv_updatepass = (TextView) finder.castView(view, R.id.tv_updatepass, "field 'tv_updatepass'");
    // These six ImageView fields are the small row icons that the activity shows or hides
    // depending on the login type.
    view = finder.findRequiredView(source, R.id.iv_passicon, "field 'iv_passicon'");
    target.iv_passicon = (ImageView) finder.castView(view, R.id.iv_passicon, "field 'iv_passicon'");
    view = finder.findRequiredView(source, R.id.iv_headicon, "field 'iv_headicon'");
    target.iv_headicon = (ImageView) finder.castView(view, R.id.iv_headicon, "field 'iv_headicon'");
    view = finder.findRequiredView(source, R.id.iv_nickicon, "field 'iv_nickicon'");
    target.iv_nickicon = (ImageView) finder.castView(view, R.id.iv_nickicon, "field 'iv_nickicon'");
    view = finder.findRequiredView(source, R.id.iv_sexicon, "field 'iv_sexicon'");
    target.iv_sexicon = (ImageView) finder.castView(view, R.id.iv_sexicon, "field 'iv_sexicon'");
    view = finder.findRequiredView(source, R.id.iv_birthicon, "field 'iv_birthicon'");
    target.iv_birthicon = (ImageView) finder.castView(view, R.id.iv_birthicon, "field 'iv_birthicon'");
    view = finder.findRequiredView(source, R.id.iv_shoppingicon, "field 'iv_shoppingicon'");
    target.iv_shoppingicon = (ImageView) finder.castView(view, R.id.iv_shoppingicon, "field 'iv_shoppingicon'");
    // The back button is a LinearLayout; the activity attaches its click listener to this field
    // once the profile has loaded.
    view = finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    target.ll_leftback = (LinearLayout) finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
  }

  /**
   * Clears exactly the fields that bind assigned. After this, any code that reads one of them sees
   * null instead of a view from the old layout.
   */
  @Override
  public void unbind(T target) {
    target.relative_yonghuming = null;
    target.relative_touxiang = null;
    target.relative_nicheng = null;
    target.relative_sex = null;
    target.relative_birthday = null;
    target.relative_address = null;
    target.relative_phonenum = null;
    target.relative_email = null;
    target.relative_updatepass = null;
    target.relative_shoppingaddress = null;
    target.tv_username = null;
    target.iv_headimage = null;
    target.tv_nickname = null;
    target.tv_sex = null;
    target.tv_birth = null;
    target.tv_address = null;
    target.tv_phone = null;
    target.tv_email = null;
    target.tv_updatepass = null;
    target.iv_passicon = null;
    target.iv_headicon = null;
    target.iv_nickicon = null;
    target.iv_sexicon = null;
    target.iv_birthicon = null;
    target.iv_shoppingicon = null;
    target.ll_leftback = null;
  }
}
