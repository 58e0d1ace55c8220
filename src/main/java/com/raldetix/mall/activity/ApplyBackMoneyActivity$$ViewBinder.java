/*
 * Binds fourteen view fields of ApplyBackMoneyActivity through ButterKnife. Each required view is
 * looked up by ID in the source, cast to the field's type and stored on the target. unbind sets
 * every one of those fields back to null. Unlike the voucher screen's binder, this one attaches no
 * click handlers.
 */
package com.raldetix.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class ApplyBackMoneyActivity$$ViewBinder<T extends com.raldetix.mall.activity.ApplyBackMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field ll_leftback receives the view whose ID is iv_leftback. findRequiredView reports
    // the given description if a layout lacks that ID.
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.iv_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_rightmenu, "field 'iv_rightmenu'");
    target.iv_rightmenu = finder.castView(view, R.id.iv_rightmenu, "field 'iv_rightmenu'");
    view = finder.findRequiredView(source, R.id.tv_goodsname, "field 'tv_goodsname'");
    target.tv_goodsname = finder.castView(view, R.id.tv_goodsname, "field 'tv_goodsname'");
    view = finder.findRequiredView(source, R.id.tv_goodscount, "field 'tv_goodscount'");
    target.tv_goodscount = finder.castView(view, R.id.tv_goodscount, "field 'tv_goodscount'");
    view = finder.findRequiredView(source, R.id.tv_goodsguige, "field 'tv_goodsguige'");
    target.tv_goodsguige = finder.castView(view, R.id.tv_goodsguige, "field 'tv_goodsguige'");
    view = finder.findRequiredView(source, R.id.tv_goodsprice, "field 'tv_goodsprice'");
    target.tv_goodsprice = finder.castView(view, R.id.tv_goodsprice, "field 'tv_goodsprice'");
    view = finder.findRequiredView(source, R.id.tv_backmoneynoupdate, "field 'tv_backmoneynoupdate'");
    target.tv_backmoneynoupdate = finder.castView(view, R.id.tv_backmoneynoupdate, "field 'tv_backmoneynoupdate'");
    view = finder.findRequiredView(source, R.id.tv_backmoneysay, "field 'tv_backmoneysay'");
    target.tv_backmoneysay = finder.castView(view, R.id.tv_backmoneysay, "field 'tv_backmoneysay'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view = finder.findRequiredView(source, R.id.iv_goods_image, "field 'iv_goods_image'");
    target.iv_goods_image = finder.castView(view, R.id.iv_goods_image, "field 'iv_goods_image'");
    view = finder.findRequiredView(source, R.id.et_writereason, "field 'et_writereason'");
    // castView converts the view to the field's declared type, so a layout whose view has a
    // different type fails when bind runs rather than later.
    target.et_writereason = finder.castView(view, R.id.et_writereason, "field 'et_writereason'");
    view = finder.findRequiredView(source, R.id.tv_selectreason, "field 'tv_selectreason'");
    target.tv_selectreason = finder.castView(view, R.id.tv_selectreason, "field 'tv_selectreason'");
    // The field mGridView receives the view whose ID is gv_image.
    view = finder.findRequiredView(source, R.id.gv_image, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_image, "field 'mGridView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind set them, dropping the activity's references to the
    // views.
    target.ll_leftback = null;
    target.tv_title = null;
    target.iv_rightmenu = null;
    target.tv_goodsname = null;
    target.tv_goodscount = null;
    target.tv_goodsguige = null;
    target.tv_goodsprice = null;
    target.tv_backmoneynoupdate = null;
    target.tv_backmoneysay = null;
    target.tv_submit = null;
    target.iv_goods_image = null;
    target.et_writereason = null;
    target.tv_selectreason = null;
    target.mGridView = null;
  }
}
