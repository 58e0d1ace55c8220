/*
 * Binds the registration form's views to the fields of RegistrationActivity by resource id, using
 * ButterKnife's Finder, and clears the same fields again in unbind. Each view is found with
 * findRequiredView, which fails with the given field description if the id is missing from the
 * source. castView then casts it to the declared type of the field. bind must run after the source
 * has its layout, and the fields must not be used after unbind.
 */
package com.raldetix.mall.activity.registration;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

/**
 * The type parameter lets the same binder fill any subclass of RegistrationActivity, because it
 * writes only the fields declared there.
 */
public class RegistrationActivity$$ViewBinder<T extends com.raldetix.mall.activity.registration.RegistrationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable, reused for each lookup before the cast.
    View view;
    // The third argument is only the text used in the failure message, so it should keep naming
    // the field it fills.
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'iv_leftback'");
    target.iv_leftback = finder.castView(view, R.id.iv_leftback, "field 'iv_leftback'");
    view = finder.findRequiredView(source, R.id.tv_bigtitle, "field 'tv_bigtitle'");
    target.tv_bigtitle = finder.castView(view, R.id.tv_bigtitle, "field 'tv_bigtitle'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_pictip, "field 'tv_pictip'");
    target.tv_pictip = finder.castView(view, R.id.tv_pictip, "field 'tv_pictip'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_declare, "field 'tv_declare'");
    target.tv_declare = finder.castView(view, R.id.tv_declare, "field 'tv_declare'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.et_contactphone, "field 'et_contactphone'");
    target.et_contactphone = finder.castView(view, R.id.et_contactphone, "field 'et_contactphone'");
    view = finder.findRequiredView(source, R.id.et_identifynumber, "field 'et_identifynumber'");
    target.et_identifynumber = finder.castView(view, R.id.et_identifynumber, "field 'et_identifynumber'");
    view = finder.findRequiredView(source, R.id.et_workcompany, "field 'et_workcompany'");
    target.et_workcompany = finder.castView(view, R.id.et_workcompany, "field 'et_workcompany'");
    view = finder.findRequiredView(source, R.id.et_workcontent, "field 'et_workcontent'");
    target.et_workcontent = finder.castView(view, R.id.et_workcontent, "field 'et_workcontent'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
    view = finder.findRequiredView(source, R.id.et_zhizhaonumber, "field 'et_zhizhaonumber'");
    target.et_zhizhaonumber = finder.castView(view, R.id.et_zhizhaonumber, "field 'et_zhizhaonumber'");
    view = finder.findRequiredView(source, R.id.et_safenumber, "field 'et_safenumber'");
    target.et_safenumber = finder.castView(view, R.id.et_safenumber, "field 'et_safenumber'");
    view = finder.findRequiredView(source, R.id.tv_safetime, "field 'tv_safetime'");
    target.tv_safetime = finder.castView(view, R.id.tv_safetime, "field 'tv_safetime'");
    view = finder.findRequiredView(source, R.id.et_identityaddress, "field 'et_identityaddress'");
    target.et_identityaddress = finder.castView(view, R.id.et_identityaddress, "field 'et_identityaddress'");
    view = finder.findRequiredView(source, R.id.et_postnumber, "field 'et_postnumber'");
    target.et_postnumber = finder.castView(view, R.id.et_postnumber, "field 'et_postnumber'");
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree'");
    target.cb_agree = finder.castView(view, R.id.cb_agree, "field 'cb_agree'");
    // The id and the field name differ here: the view gv_image goes into mGridView, and the
    // message names the field.
    view = finder.findRequiredView(source, R.id.gv_image, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_image, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.iv_submit, "field 'iv_submit'");
    // The submit image is bound as a field only, and bind attaches no click listener to any view.
    target.iv_submit = finder.castView(view, R.id.iv_submit, "field 'iv_submit'");
  }

  /**
   * Nulls the same 21 fields that bind sets. A field added to bind needs a matching line here, or
   * the view outlives the unbind.
   */
  @Override
  public void unbind(T target) {
    target.iv_leftback = null;
    target.tv_bigtitle = null;
    target.tv_title = null;
    target.tv_pictip = null;
    target.tv_time = null;
    target.tv_declare = null;
    target.et_name = null;
    target.tv_sex = null;
    target.et_contactphone = null;
    target.et_identifynumber = null;
    target.et_workcompany = null;
    target.et_workcontent = null;
    target.et_email = null;
    target.et_zhizhaonumber = null;
    target.et_safenumber = null;
    target.tv_safetime = null;
    target.et_identityaddress = null;
    target.et_postnumber = null;
    target.cb_agree = null;
    target.mGridView = null;
    target.iv_submit = null;
  }
}
