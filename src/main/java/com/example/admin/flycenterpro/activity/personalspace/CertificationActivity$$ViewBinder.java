/*
 * Binds CertificationActivity's three text fields, upload image, grid, title, tip area and back
 * control to their layout views, casting each to the field's declared type. unbind clears the same
 * eight fields.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class CertificationActivity$$ViewBinder<T extends CertificationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the layout lacks the id, so each of these views must exist in
   * activity_certification.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_cPerson, "field 'et_cPerson'");
    target.et_cPerson = finder.castView(view, R.id.et_cPerson, "field 'et_cPerson'");
    view = finder.findRequiredView(source, R.id.et_cName, "field 'et_cName'");
    target.et_cName = finder.castView(view, R.id.et_cName, "field 'et_cName'");
    view = finder.findRequiredView(source, R.id.et_cTell, "field 'et_cTell'");
    target.et_cTell = finder.castView(view, R.id.et_cTell, "field 'et_cTell'");
    view = finder.findRequiredView(source, R.id.iv_upload, "field 'iv_upload'");
    target.iv_upload = finder.castView(view, R.id.iv_upload, "field 'iv_upload'");
    // The field ll_leftback receives the view with id iv_leftback, and binding fails if the
    // field's type does not fit that view.
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.iv_leftback, "field 'll_leftback'");
    // mGridView receives the view with id gv_image.
    view = finder.findRequiredView(source, R.id.gv_image, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_image, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.linear_tip, "field 'linear_tip'");
    target.linear_tip = finder.castView(view, R.id.linear_tip, "field 'linear_tip'");
  }

  /**
   * Clears every bound field so the activity no longer holds views after unbinding.
   */
  @Override public void unbind(T target) {
    target.et_cPerson = null;
    target.et_cName = null;
    target.et_cTell = null;
    target.iv_upload = null;
    target.ll_leftback = null;
    target.mGridView = null;
    target.tv_title = null;
    target.linear_tip = null;
  }
}
