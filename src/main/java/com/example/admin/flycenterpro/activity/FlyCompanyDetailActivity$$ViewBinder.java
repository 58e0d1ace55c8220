/*
 * Connects the company detail screen's view fields to the views in its layout, and lets them go
 * again. bind looks up each view by its resource id in source, casts it to the field's declared
 * type and stores it on target. unbind sets the same fields back to null. The activity must call
 * bind after its content view is set, because the lookups search that view hierarchy, and before
 * any code reads these fields.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class FlyCompanyDetailActivity$$ViewBinder<T extends com.example.admin.flycenterpro.activity.FlyCompanyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view by id and assigns it to its field. A missing id, or a view of
   * an incompatible type, stops binding with an exception whose message includes the quoted field
   * description. The order of the pairs does not matter, but every pair must succeed before the
   * target touches any field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable reused for every lookup; only the field assignments keep a view.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The field ll_leftback is filled from the id iv_leftback. The activity's click handler tests
    // that same id for its back action, so renaming either side means keeping the two matched.
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'll_leftback'");
    // castView converts to the field's declared type, LinearLayout here, so the element with this
    // id must be a LinearLayout or a subclass of it.
    target.ll_leftback = finder.castView(view, R.id.iv_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.iv_rightmenu, "field 'iv_rightmenu'");
    target.iv_rightmenu = finder.castView(view, R.id.iv_rightmenu, "field 'iv_rightmenu'");
    view = finder.findRequiredView(source, R.id.iv_righticon, "field 'iv_righticon'");
    target.iv_righticon = finder.castView(view, R.id.iv_righticon, "field 'iv_righticon'");
    view = finder.findRequiredView(source, R.id.iv_companylogo, "field 'iv_companylogo'");
    target.iv_companylogo = finder.castView(view, R.id.iv_companylogo, "field 'iv_companylogo'");
    view = finder.findRequiredView(source, R.id.tv_companyname, "field 'tv_companyname'");
    target.tv_companyname = finder.castView(view, R.id.tv_companyname, "field 'tv_companyname'");
    view = finder.findRequiredView(source, R.id.tv_companyintro, "field 'tv_companyintro'");
    target.tv_companyintro = finder.castView(view, R.id.tv_companyintro, "field 'tv_companyintro'");
    view = finder.findRequiredView(source, R.id.expand_view, "field 'expand_view'");
    target.expand_view = finder.castView(view, R.id.expand_view, "field 'expand_view'");
    view = finder.findRequiredView(source, R.id.ll_mainJixing, "field 'll_mainJixing'");
    target.ll_mainJixing = finder.castView(view, R.id.ll_mainJixing, "field 'll_mainJixing'");
    view = finder.findRequiredView(source, R.id.tv_mainJixing, "field 'tv_mainJixing'");
    target.tv_mainJixing = finder.castView(view, R.id.tv_mainJixing, "field 'tv_mainJixing'");
    view = finder.findRequiredView(source, R.id.ll_base, "field 'll_base'");
    target.ll_base = finder.castView(view, R.id.ll_base, "field 'll_base'");
    view = finder.findRequiredView(source, R.id.ll_flybase, "field 'll_flybase'");
    target.ll_flybase = finder.castView(view, R.id.ll_flybase, "field 'll_flybase'");
    // gv_shop is bound as a GridView; the activity later resets its width, column width and column
    // count at run time to fit the goods it receives.
    view = finder.findRequiredView(source, R.id.gv_shop, "field 'gv_shop'");
    target.gv_shop = finder.castView(view, R.id.gv_shop, "field 'gv_shop'");
    view = finder.findRequiredView(source, R.id.relative_noDianpu, "field 'relative_noDianpu'");
    target.relative_noDianpu = finder.castView(view, R.id.relative_noDianpu, "field 'relative_noDianpu'");
    view = finder.findRequiredView(source, R.id.iv_flysale, "field 'iv_flysale'");
    target.iv_flysale = finder.castView(view, R.id.iv_flysale, "field 'iv_flysale'");
    view = finder.findRequiredView(source, R.id.iv_flytrain, "field 'iv_flytrain'");
    target.iv_flytrain = finder.castView(view, R.id.iv_flytrain, "field 'iv_flytrain'");
    view = finder.findRequiredView(source, R.id.iv_flylease, "field 'iv_flylease'");
    target.iv_flylease = finder.castView(view, R.id.iv_flylease, "field 'iv_flylease'");
    view = finder.findRequiredView(source, R.id.iv_flyexperience, "field 'iv_flyexperience'");
    target.iv_flyexperience = finder.castView(view, R.id.iv_flyexperience, "field 'iv_flyexperience'");
    view = finder.findRequiredView(source, R.id.ll_circleKip, "field 'll_circleKip'");
    target.ll_circleKip = finder.castView(view, R.id.ll_circleKip, "field 'll_circleKip'");
    view = finder.findRequiredView(source, R.id.tv_comeCircleSpace, "field 'tv_comeCircleSpace'");
    target.tv_comeCircleSpace = finder.castView(view, R.id.tv_comeCircleSpace, "field 'tv_comeCircleSpace'");
    view = finder.findRequiredView(source, R.id.tv_comeShop, "field 'tv_comeShop'");
    target.tv_comeShop = finder.castView(view, R.id.tv_comeShop, "field 'tv_comeShop'");
    view = finder.findRequiredView(source, R.id.iv_flyhost, "field 'iv_flyhost'");
    target.iv_flyhost = finder.castView(view, R.id.iv_flyhost, "field 'iv_flyhost'");
    view = finder.findRequiredView(source, R.id.iv_flyrepair, "field 'iv_flyrepair'");
    target.iv_flyrepair = finder.castView(view, R.id.iv_flyrepair, "field 'iv_flyrepair'");
    view = finder.findRequiredView(source, R.id.tv_contactname, "field 'tv_contactname'");
    target.tv_contactname = finder.castView(view, R.id.tv_contactname, "field 'tv_contactname'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'");
    target.tv_email = finder.castView(view, R.id.tv_email, "field 'tv_email'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'll_location'");
    target.ll_location = finder.castView(view, R.id.ll_location, "field 'll_location'");
    view = finder.findRequiredView(source, R.id.relative_error, "field 'relative_error'");
    target.relative_error = finder.castView(view, R.id.relative_error, "field 'relative_error'");
    // Despite its name, this field is a LinearLayout container; the activity adds its banner pager
    // to it as a child.
    view = finder.findRequiredView(source, R.id.top_news_viewpager, "field 'top_news_viewpager'");
    target.top_news_viewpager = finder.castView(view, R.id.top_news_viewpager, "field 'top_news_viewpager'");
    view = finder.findRequiredView(source, R.id.dots_ll, "field 'dots_ll'");
    target.dots_ll = finder.castView(view, R.id.dots_ll, "field 'dots_ll'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'fl_container'");
    target.fl_container = finder.castView(view, R.id.fl_container, "field 'fl_container'");
    // The loading overlay is shown when the request starts and hidden by either the success or the
    // error path.
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rl_phone'");
    target.rl_phone = finder.castView(view, R.id.rl_phone, "field 'rl_phone'");
  }

  /**
   * Clears every field set in bind, in the same order, so the target keeps no references to the
   * views. Any code that runs afterwards and reads one of these fields gets null.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.ll_leftback = null;
    target.iv_rightmenu = null;
    target.iv_righticon = null;
    target.iv_companylogo = null;
    target.tv_companyname = null;
    target.tv_companyintro = null;
    target.expand_view = null;
    target.ll_mainJixing = null;
    target.tv_mainJixing = null;
    target.ll_base = null;
    target.ll_flybase = null;
    target.gv_shop = null;
    target.relative_noDianpu = null;
    target.iv_flysale = null;
    target.iv_flytrain = null;
    target.iv_flylease = null;
    target.iv_flyexperience = null;
    target.ll_circleKip = null;
    target.tv_comeCircleSpace = null;
    target.tv_comeShop = null;
    target.iv_flyhost = null;
    target.iv_flyrepair = null;
    target.tv_contactname = null;
    target.tv_phone = null;
    target.tv_email = null;
    target.tv_location = null;
    target.ll_location = null;
    target.relative_error = null;
    target.top_news_viewpager = null;
    target.dots_ll = null;
    target.fl_container = null;
    target.rl_loading = null;
    target.rl_phone = null;
  }
}
