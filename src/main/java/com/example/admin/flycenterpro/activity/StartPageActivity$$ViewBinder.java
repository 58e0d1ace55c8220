/*
 * Fills the start page activity's view fields by looking up each id in a layout source and casting
 * the found view to LinearLayout, then clears those same fields on unbind. ButterKnife.bind on the
 * activity reaches bind here, and unbind is the reverse step. The ids in each method match the
 * @Bind fields declared in StartPageActivity, so a field added there needs a matching pair of
 * lines in bind and a null assignment in unbind.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

/**
 * T is limited to StartPageActivity or a subclass, so the code can assign that class's
 * package-visible fields directly.
 */
public class StartPageActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.StartPageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Source is the object the finder searches, such as the activity itself. Views are resolved in
   * the order listed, and the first missing or mistyped one throws and stops the method, so the
   * fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout instead of returning null, and
    // the quoted field description appears in that error message to point at the failing field.
    view = (View) finder.findRequiredView(source, R.id.ll_leftback, "field 'll_leftback'");
    // castView checks that the view is a LinearLayout; a layout that used another widget type for
    // this id fails here with the same description.
    target.ll_leftback = (LinearLayout) finder.castView(view, R.id.ll_leftback, "field 'll_leftback'");
    view = (View) finder.findRequiredView(source, R.id.ll_rightmenu, "field 'll_rightmenu'");
    target.ll_rightmenu = (LinearLayout) finder.castView(view, R.id.ll_rightmenu, "field 'll_rightmenu'");
    view = (View) finder.findRequiredView(source, R.id.linear_fjxs, "field 'linear_fjxs'");
    target.linear_fjxs = (LinearLayout) finder.castView(view, R.id.linear_fjxs, "field 'linear_fjxs'");
    view = (View) finder.findRequiredView(source, R.id.linear_fxpx, "field 'linear_fxpx'");
    target.linear_fxpx = (LinearLayout) finder.castView(view, R.id.linear_fxpx, "field 'linear_fxpx'");
    view = (View) finder.findRequiredView(source, R.id.linear_fjpj, "field 'linear_fjpj'");
    target.linear_fjpj = (LinearLayout) finder.castView(view, R.id.linear_fjpj, "field 'linear_fjpj'");
    view = (View) finder.findRequiredView(source, R.id.linear_fjzl, "field 'linear_fjzl'");
    target.linear_fjzl = (LinearLayout) finder.castView(view, R.id.linear_fjzl, "field 'linear_fjzl'");
    view = (View) finder.findRequiredView(source, R.id.linear_fjtg, "field 'linear_fjtg'");
    target.linear_fjtg = (LinearLayout) finder.castView(view, R.id.linear_fjtg, "field 'linear_fjtg'");
    view = (View) finder.findRequiredView(source, R.id.linear_fjwx, "field 'linear_fjwx'");
    target.linear_fjwx = (LinearLayout) finder.castView(view, R.id.linear_fjwx, "field 'linear_fjwx'");
    view = (View) finder.findRequiredView(source, R.id.linear_fxty, "field 'linear_fxty'");
    target.linear_fxty = (LinearLayout) finder.castView(view, R.id.linear_fxty, "field 'linear_fxty'");
    // linear_fxt and linear_fxty are separate ids and fields; each lookup pairs one R.id with the
    // field of the same name.
    view = (View) finder.findRequiredView(source, R.id.linear_fxt, "field 'linear_fxt'");
    target.linear_fxt = (LinearLayout) finder.castView(view, R.id.linear_fxt, "field 'linear_fxt'");
    view = (View) finder.findRequiredView(source, R.id.linear_fxjd, "field 'linear_fxjd'");
    target.linear_fxjd = (LinearLayout) finder.castView(view, R.id.linear_fxjd, "field 'linear_fxjd'");
    view = (View) finder.findRequiredView(source, R.id.linear_jlb, "field 'linear_jlb'");
    target.linear_jlb = (LinearLayout) finder.castView(view, R.id.linear_jlb, "field 'linear_jlb'");
    view = (View) finder.findRequiredView(source, R.id.linear_hkcyy, "field 'linear_hkcyy'");
    target.linear_hkcyy = (LinearLayout) finder.castView(view, R.id.linear_hkcyy, "field 'linear_hkcyy'");
    view = (View) finder.findRequiredView(source, R.id.linear_hdss, "field 'linear_hdss'");
    target.linear_hdss = (LinearLayout) finder.castView(view, R.id.linear_hdss, "field 'linear_hdss'");
    view = (View) finder.findRequiredView(source, R.id.linear_fxzx, "field 'linear_fxzx'");
    target.linear_fxzx = (LinearLayout) finder.castView(view, R.id.linear_fxzx, "field 'linear_fxzx'");
    view = (View) finder.findRequiredView(source, R.id.linear_xmhz, "field 'linear_xmhz'");
    target.linear_xmhz = (LinearLayout) finder.castView(view, R.id.linear_xmhz, "field 'linear_xmhz'");
    view = (View) finder.findRequiredView(source, R.id.linear_fxlt, "field 'linear_fxlt'");
    target.linear_fxlt = (LinearLayout) finder.castView(view, R.id.linear_fxlt, "field 'linear_fxlt'");
    view = (View) finder.findRequiredView(source, R.id.linear_tpk, "field 'linear_tpk'");
    target.linear_tpk = (LinearLayout) finder.castView(view, R.id.linear_tpk, "field 'linear_tpk'");
    view = (View) finder.findRequiredView(source, R.id.linear_spk, "field 'linear_spk'");
    target.linear_spk = (LinearLayout) finder.castView(view, R.id.linear_spk, "field 'linear_spk'");
    view = (View) finder.findRequiredView(source, R.id.linear_rck, "field 'linear_rck'");
    target.linear_rck = (LinearLayout) finder.castView(view, R.id.linear_rck, "field 'linear_rck'");
    view = (View) finder.findRequiredView(source, R.id.linear_fxq, "field 'linear_fxq'");
    target.linear_fxq = (LinearLayout) finder.castView(view, R.id.linear_fxq, "field 'linear_fxq'");
    // This is the last lookup. Every id in this list must exist in the inflated layout, since none
    // of them is optional.
    view = (View) finder.findRequiredView(source, R.id.linear_xx, "field 'linear_xx'");
    target.linear_xx = (LinearLayout) finder.castView(view, R.id.linear_xx, "field 'linear_xx'");
  }

  /**
   * Nulls every field that bind sets, so the activity stops holding view references after its
   * views are torn down. The order mirrors bind, so the two lists can be compared line for line.
   */
  @Override public void unbind(T target) {
    target.ll_leftback = null;
    target.ll_rightmenu = null;
    target.linear_fjxs = null;
    target.linear_fxpx = null;
    target.linear_fjpj = null;
    target.linear_fjzl = null;
    target.linear_fjtg = null;
    target.linear_fjwx = null;
    target.linear_fxty = null;
    target.linear_fxt = null;
    target.linear_fxjd = null;
    target.linear_jlb = null;
    target.linear_hkcyy = null;
    target.linear_hdss = null;
    target.linear_fxzx = null;
    target.linear_xmhz = null;
    target.linear_fxlt = null;
    target.linear_tpk = null;
    target.linear_spk = null;
    target.linear_rck = null;
    target.linear_fxq = null;
    target.linear_xx = null;
  }
}
