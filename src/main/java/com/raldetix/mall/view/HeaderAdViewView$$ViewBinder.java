/*
 * Copies nine views from a header layout into the fields of a HeaderAdViewView through
 * ButterKnife's ViewBinder contract. bind looks up each view by its resource id in the source and
 * casts it to the type of the field it fills. unbind clears the same nine fields.
 */
package com.raldetix.mall.view;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class HeaderAdViewView$$ViewBinder<T extends com.raldetix.mall.view.HeaderAdViewView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source's view tree, and the quoted field
    // name is used in that error. castView then casts to the field's declared type, so a layout
    // whose view has a different widget class fails here rather than later.
    view = finder.findRequiredView(source, R.id.iv_companyback, "field 'iv_companyback'");
    target.iv_companyback = finder.castView(view, R.id.iv_companyback, "field 'iv_companyback'");
    view = finder.findRequiredView(source, R.id.tv_contactname, "field 'tv_contactname'");
    target.tv_contactname = finder.castView(view, R.id.tv_contactname, "field 'tv_contactname'");
    view = finder.findRequiredView(source, R.id.iv_companylogo, "field 'iv_companylogo'");
    target.iv_companylogo = finder.castView(view, R.id.iv_companylogo, "field 'iv_companylogo'");
    view = finder.findRequiredView(source, R.id.tv_companyname, "field 'tv_companyname'");
    target.tv_companyname = finder.castView(view, R.id.tv_companyname, "field 'tv_companyname'");
    view = finder.findRequiredView(source, R.id.tv_addressname, "field 'tv_addressname'");
    target.tv_addressname = finder.castView(view, R.id.tv_addressname, "field 'tv_addressname'");
    view = finder.findRequiredView(source, R.id.iv_tel, "field 'iv_tel'");
    target.iv_tel = finder.castView(view, R.id.iv_tel, "field 'iv_tel'");
    view = finder.findRequiredView(source, R.id.iv_erweima, "field 'iv_erweima'");
    target.iv_erweima = finder.castView(view, R.id.iv_erweima, "field 'iv_erweima'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'iv_collection'");
    target.iv_collection = finder.castView(view, R.id.iv_collection, "field 'iv_collection'");
    view = finder.findRequiredView(source, R.id.iv_address, "field 'iv_address'");
    target.iv_address = finder.castView(view, R.id.iv_address, "field 'iv_address'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field after unbind stops the target from holding views of a layout it no
    // longer shows. It also means any later access to these fields sees null.
    target.iv_companyback = null;
    target.tv_contactname = null;
    target.iv_companylogo = null;
    target.tv_companyname = null;
    target.tv_addressname = null;
    target.iv_tel = null;
    target.iv_erweima = null;
    target.iv_collection = null;
    target.iv_address = null;
  }
}
