/*
 * Takes a view tree from a Finder source, looks up each required view id and stores the view, cast
 * to the declared field type, in the matching field of a MallHomePager target. It also clears
 * those same fields again. bind and unbind walk the same 47 fields in the same order, so any view
 * field added to or removed from the pager has to change in both methods. bind must run before the
 * pager touches any of these fields.
 */
package com.example.admin.flycenterpro.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

/**
 * The type parameter lets this binder serve MallHomePager or a subclass of it. The fields it
 * writes are package-visible on the pager, which is why the binder sits in the same package.
 */
public class MallHomePager$$ViewBinder<T extends com.example.admin.flycenterpro.pager.MallHomePager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each pair of lines finds the view and then
    // immediately casts and stores it, so the variable never carries a view from one pair into the
    // next.
    View view;
    // findRequiredView fails at bind time if the id is absent from the inflated layout, rather
    // than leaving a null field. A layout that drops any of these ids therefore breaks binding for
    // the whole pager, not just for that one field.
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    // castView infers its return type from the field being assigned. For this line it yields the
    // pager's own SwipeRefreshLayout class, and a view of a different class in the layout makes
    // the cast fail.
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The id used here is iv_leftback while the field is ll_leftback, and the pager declares that
    // field as a LinearLayout. The view with that id in the layout must therefore be a
    // LinearLayout, whatever its id suggests.
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'll_leftback'");
    target.ll_leftback = finder.castView(view, R.id.iv_leftback, "field 'll_leftback'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    // The four Banner fields are bound one after another. The pager fills each of them from a
    // separate network request.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.banner1, "field 'banner1'");
    target.banner1 = finder.castView(view, R.id.banner1, "field 'banner1'");
    view = finder.findRequiredView(source, R.id.banner2, "field 'banner2'");
    target.banner2 = finder.castView(view, R.id.banner2, "field 'banner2'");
    view = finder.findRequiredView(source, R.id.banner3, "field 'banner3'");
    target.banner3 = finder.castView(view, R.id.banner3, "field 'banner3'");
    view = finder.findRequiredView(source, R.id.tv_flyexperience, "field 'tv_flyexperience'");
    target.tv_flyexperience = finder.castView(view, R.id.tv_flyexperience, "field 'tv_flyexperience'");
    view = finder.findRequiredView(source, R.id.tv_flytraining, "field 'tv_flytraining'");
    target.tv_flytraining = finder.castView(view, R.id.tv_flytraining, "field 'tv_flytraining'");
    view = finder.findRequiredView(source, R.id.tv_flysale, "field 'tv_flysale'");
    target.tv_flysale = finder.castView(view, R.id.tv_flysale, "field 'tv_flysale'");
    view = finder.findRequiredView(source, R.id.tv_flyequipment, "field 'tv_flyequipment'");
    target.tv_flyequipment = finder.castView(view, R.id.tv_flyequipment, "field 'tv_flyequipment'");
    view = finder.findRequiredView(source, R.id.tv_flytrip, "field 'tv_flytrip'");
    target.tv_flytrip = finder.castView(view, R.id.tv_flytrip, "field 'tv_flytrip'");
    view = finder.findRequiredView(source, R.id.tv_flyleasing, "field 'tv_flyleasing'");
    target.tv_flyleasing = finder.castView(view, R.id.tv_flyleasing, "field 'tv_flyleasing'");
    view = finder.findRequiredView(source, R.id.tv_flygoodselect, "field 'tv_flygoodselect'");
    target.tv_flygoodselect = finder.castView(view, R.id.tv_flygoodselect, "field 'tv_flygoodselect'");
    view = finder.findRequiredView(source, R.id.tv_flyteam, "field 'tv_flyteam'");
    target.tv_flyteam = finder.castView(view, R.id.tv_flyteam, "field 'tv_flyteam'");
    // ll_three is the container the pager hides or shows as a whole, depending on how many
    // recommended shops come back.
    view = finder.findRequiredView(source, R.id.ll_three, "field 'll_three'");
    target.ll_three = finder.castView(view, R.id.ll_three, "field 'll_three'");
    view = finder.findRequiredView(source, R.id.rl_flyfightgroupseemore, "field 'rl_flyfightgroupseemore'");
    target.rl_flyfightgroupseemore = finder.castView(view, R.id.rl_flyfightgroupseemore, "field 'rl_flyfightgroupseemore'");
    // Each section is a pair: a "see more" RelativeLayout and the GridView that holds the items
    // for that section.
    view = finder.findRequiredView(source, R.id.gv_fightgroup, "field 'gv_fightgroup'");
    target.gv_fightgroup = finder.castView(view, R.id.gv_fightgroup, "field 'gv_fightgroup'");
    view = finder.findRequiredView(source, R.id.rl_flytiyanseemore, "field 'rl_flytiyanseemore'");
    target.rl_flytiyanseemore = finder.castView(view, R.id.rl_flytiyanseemore, "field 'rl_flytiyanseemore'");
    // gv_flytiyan is declared as the custom GridViewForScroll class, so the view with this id must
    // be of that class. The other grids only need to be GridViews.
    view = finder.findRequiredView(source, R.id.gv_flytiyan, "field 'gv_flytiyan'");
    target.gv_flytiyan = finder.castView(view, R.id.gv_flytiyan, "field 'gv_flytiyan'");
    view = finder.findRequiredView(source, R.id.rl_flytrainingseemore, "field 'rl_flytrainingseemore'");
    target.rl_flytrainingseemore = finder.castView(view, R.id.rl_flytrainingseemore, "field 'rl_flytrainingseemore'");
    view = finder.findRequiredView(source, R.id.gv_flytraining, "field 'gv_flytraining'");
    target.gv_flytraining = finder.castView(view, R.id.gv_flytraining, "field 'gv_flytraining'");
    view = finder.findRequiredView(source, R.id.rl_flysale_seemore, "field 'rl_flysale_seemore'");
    target.rl_flysale_seemore = finder.castView(view, R.id.rl_flysale_seemore, "field 'rl_flysale_seemore'");
    view = finder.findRequiredView(source, R.id.gv_flysale, "field 'gv_flysale'");
    target.gv_flysale = finder.castView(view, R.id.gv_flysale, "field 'gv_flysale'");
    view = finder.findRequiredView(source, R.id.rl_flyzhoubian_seemore, "field 'rl_flyzhoubian_seemore'");
    target.rl_flyzhoubian_seemore = finder.castView(view, R.id.rl_flyzhoubian_seemore, "field 'rl_flyzhoubian_seemore'");
    view = finder.findRequiredView(source, R.id.gv_flyzhoubian, "field 'gv_flyzhoubian'");
    target.gv_flyzhoubian = finder.castView(view, R.id.gv_flyzhoubian, "field 'gv_flyzhoubian'");
    view = finder.findRequiredView(source, R.id.rl_flytrip_seemore, "field 'rl_flytrip_seemore'");
    target.rl_flytrip_seemore = finder.castView(view, R.id.rl_flytrip_seemore, "field 'rl_flytrip_seemore'");
    view = finder.findRequiredView(source, R.id.gv_flytrip, "field 'gv_flytrip'");
    target.gv_flytrip = finder.castView(view, R.id.gv_flytrip, "field 'gv_flytrip'");
    view = finder.findRequiredView(source, R.id.rl_flyshop_seemore, "field 'rl_flyshop_seemore'");
    target.rl_flyshop_seemore = finder.castView(view, R.id.rl_flyshop_seemore, "field 'rl_flyshop_seemore'");
    view = finder.findRequiredView(source, R.id.gv_flyshop, "field 'gv_flyshop'");
    target.gv_flyshop = finder.castView(view, R.id.gv_flyshop, "field 'gv_flyshop'");
    view = finder.findRequiredView(source, R.id.rl_flyleasing_seemore, "field 'rl_flyleasing_seemore'");
    target.rl_flyleasing_seemore = finder.castView(view, R.id.rl_flyleasing_seemore, "field 'rl_flyleasing_seemore'");
    view = finder.findRequiredView(source, R.id.gv_flyleasing, "field 'gv_flyleasing'");
    target.gv_flyleasing = finder.castView(view, R.id.gv_flyleasing, "field 'gv_flyleasing'");
    view = finder.findRequiredView(source, R.id.rl_flygoodselect_seemore, "field 'rl_flygoodselect_seemore'");
    target.rl_flygoodselect_seemore = finder.castView(view, R.id.rl_flygoodselect_seemore, "field 'rl_flygoodselect_seemore'");
    view = finder.findRequiredView(source, R.id.gv_flygoodselect, "field 'gv_flygoodselect'");
    target.gv_flygoodselect = finder.castView(view, R.id.gv_flygoodselect, "field 'gv_flygoodselect'");
    // The back-to-top button and the ObserveScrollView are bound next to each other. The pager's
    // scroll callback reads the scroll view's size and toggles the button's visibility.
    view = finder.findRequiredView(source, R.id.iv_backtotop, "field 'iv_backtotop'");
    target.iv_backtotop = finder.castView(view, R.id.iv_backtotop, "field 'iv_backtotop'");
    view = finder.findRequiredView(source, R.id.scroll_container, "field 'scroll_container'");
    target.scroll_container = finder.castView(view, R.id.scroll_container, "field 'scroll_container'");
    view = finder.findRequiredView(source, R.id.iv_companylogo, "field 'iv_companylogo'");
    target.iv_companylogo = finder.castView(view, R.id.iv_companylogo, "field 'iv_companylogo'");
    view = finder.findRequiredView(source, R.id.tv_companyname, "field 'tv_companyname'");
    target.tv_companyname = finder.castView(view, R.id.tv_companyname, "field 'tv_companyname'");
    // The three shop rows (logo, name, row layout) are bound in groups of three fields. The pager
    // fills them by index 0, 1 and 2 of its shop list.
    view = finder.findRequiredView(source, R.id.ll_first, "field 'll_first'");
    target.ll_first = finder.castView(view, R.id.ll_first, "field 'll_first'");
    view = finder.findRequiredView(source, R.id.iv_companylogo1, "field 'iv_companylogo1'");
    target.iv_companylogo1 = finder.castView(view, R.id.iv_companylogo1, "field 'iv_companylogo1'");
    view = finder.findRequiredView(source, R.id.tv_companyname1, "field 'tv_companyname1'");
    target.tv_companyname1 = finder.castView(view, R.id.tv_companyname1, "field 'tv_companyname1'");
    view = finder.findRequiredView(source, R.id.ll_second, "field 'll_second'");
    target.ll_second = finder.castView(view, R.id.ll_second, "field 'll_second'");
    view = finder.findRequiredView(source, R.id.iv_companylogo2, "field 'iv_companylogo2'");
    target.iv_companylogo2 = finder.castView(view, R.id.iv_companylogo2, "field 'iv_companylogo2'");
    view = finder.findRequiredView(source, R.id.tv_companyname2, "field 'tv_companyname2'");
    target.tv_companyname2 = finder.castView(view, R.id.tv_companyname2, "field 'tv_companyname2'");
    view = finder.findRequiredView(source, R.id.ll_third, "field 'll_third'");
    // ll_third is the last lookup. If any lookup before it fails, binding stops there and the
    // remaining fields stay unset.
    target.ll_third = finder.castView(view, R.id.ll_third, "field 'll_third'");
  }

  @Override
  public void unbind(T target) {
    // The order here mirrors bind. Any field added to bind needs a matching null assignment in
    // this method.
    target.mSwipeRefreshLayout = null;
    target.tv_title = null;
    target.ll_leftback = null;
    target.iv_search = null;
    target.iv_share = null;
    target.banner = null;
    target.banner1 = null;
    target.banner2 = null;
    target.banner3 = null;
    target.tv_flyexperience = null;
    target.tv_flytraining = null;
    target.tv_flysale = null;
    target.tv_flyequipment = null;
    target.tv_flytrip = null;
    target.tv_flyleasing = null;
    target.tv_flygoodselect = null;
    target.tv_flyteam = null;
    target.ll_three = null;
    target.rl_flyfightgroupseemore = null;
    target.gv_fightgroup = null;
    target.rl_flytiyanseemore = null;
    target.gv_flytiyan = null;
    target.rl_flytrainingseemore = null;
    target.gv_flytraining = null;
    target.rl_flysale_seemore = null;
    target.gv_flysale = null;
    target.rl_flyzhoubian_seemore = null;
    target.gv_flyzhoubian = null;
    target.rl_flytrip_seemore = null;
    target.gv_flytrip = null;
    target.rl_flyshop_seemore = null;
    target.gv_flyshop = null;
    target.rl_flyleasing_seemore = null;
    target.gv_flyleasing = null;
    target.rl_flygoodselect_seemore = null;
    target.gv_flygoodselect = null;
    target.iv_backtotop = null;
    target.scroll_container = null;
    target.iv_companylogo = null;
    target.tv_companyname = null;
    target.ll_first = null;
    target.iv_companylogo1 = null;
    target.tv_companyname1 = null;
    target.ll_second = null;
    target.iv_companylogo2 = null;
    target.tv_companyname2 = null;
    target.ll_third = null;
  }
}
