/*
 * Wires the views of the home screen's inflated layout into the fields of a HomePagerNew, and
 * clears those fields again. bind looks up each view ID in the source through the ButterKnife
 * finder, casts the view to the field's declared type and stores it on the target. unbind sets the
 * same fields back to null. The two methods must stay in step: a field added to one needs its pair
 * in the other, and bind must run before the fragment touches any bound field.
 */
package com.example.admin.flycenterpro.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

/**
 * The type parameter lets the same binder serve HomePagerNew or a subclass of it, because every
 * assignment goes through the fields of target.
 */
public class HomePagerNew$$ViewBinder<T extends com.example.admin.flycenterpro.pager.HomePagerNew> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is required. findRequiredView throws when the ID is absent from source, and
     * castView throws when the view's class does not match the field, so one missing or wrong view
     * in the layout stops the whole bind. The quoted string passed with each lookup is only the
     * field description used in that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view local is reused for every lookup, so each pair of lines must finish its
        // assignment before the next lookup overwrites view.
        view = finder.findRequiredView(source, R.id.top_news_viewpager, "field 'top_news_viewpager'");
        target.top_news_viewpager = finder.castView(view, R.id.top_news_viewpager, "field 'top_news_viewpager'");
        view = finder.findRequiredView(source, R.id.top_news_viewpager1, "field 'top_news_viewpager1'");
        target.top_news_viewpager1 = finder.castView(view, R.id.top_news_viewpager1, "field 'top_news_viewpager1'");
        view = finder.findRequiredView(source, R.id.top_news_viewpager2, "field 'top_news_viewpager2'");
        target.top_news_viewpager2 = finder.castView(view, R.id.top_news_viewpager2, "field 'top_news_viewpager2'");
        view = finder.findRequiredView(source, R.id.newcome_fly_info, "field 'newcome_fly_info'");
        target.newcome_fly_info = finder.castView(view, R.id.newcome_fly_info, "field 'newcome_fly_info'");
        view = finder.findRequiredView(source, R.id.ll_circleKip, "field 'll_circleKip'");
        target.ll_circleKip = finder.castView(view, R.id.ll_circleKip, "field 'll_circleKip'");
        // The layout ID and the field name differ here: the view with ID ll_fly_info lands in the
        // field ll_zixun, and the error text names the field, not the ID.
        view = finder.findRequiredView(source, R.id.ll_fly_info, "field 'll_zixun'");
        target.ll_zixun = finder.castView(view, R.id.ll_fly_info, "field 'll_zixun'");
        view = finder.findRequiredView(source, R.id.gv_pintuan, "field 'gv_pintuan'");
        target.gv_pintuan = finder.castView(view, R.id.gv_pintuan, "field 'gv_pintuan'");
        view = finder.findRequiredView(source, R.id.gv_fastinfo, "field 'gv_fastinfo'");
        target.gv_fastinfo = finder.castView(view, R.id.gv_fastinfo, "field 'gv_fastinfo'");
        view = finder.findRequiredView(source, R.id.gv_tuijian, "field 'gv_tuijian'");
        target.gv_tuijian = finder.castView(view, R.id.gv_tuijian, "field 'gv_tuijian'");
        view = finder.findRequiredView(source, R.id.iv_backtotop, "field 'iv_backtotop'");
        target.iv_backtotop = finder.castView(view, R.id.iv_backtotop, "field 'iv_backtotop'");
        view = finder.findRequiredView(source, R.id.scroll_container, "field 'scroll_container'");
        target.scroll_container = finder.castView(view, R.id.scroll_container, "field 'scroll_container'");
        // The ID and field name differ again: swipe_refresh_widget fills mSwipeRefreshLayout,
        // which HomePagerNew declares as the app's own SwipeRefreshLayout class, so the view in
        // the layout must be of that class.
        view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_widget, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
        target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
        view = finder.findRequiredView(source, R.id.rl_message, "field 'rl_message'");
        target.rl_message = finder.castView(view, R.id.rl_message, "field 'rl_message'");
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
        target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
        view = finder.findRequiredView(source, R.id.rl_tuijianseemore, "field 'rl_tuijianseemore'");
        target.rl_tuijianseemore = finder.castView(view, R.id.rl_tuijianseemore, "field 'rl_tuijianseemore'");
        view = finder.findRequiredView(source, R.id.rl_pintuanseemore, "field 'rl_pintuanseemore'");
        target.rl_pintuanseemore = finder.castView(view, R.id.rl_pintuanseemore, "field 'rl_pintuanseemore'");
        view = finder.findRequiredView(source, R.id.rl_zixunseemore, "field 'rl_zixunseemore'");
        target.rl_zixunseemore = finder.castView(view, R.id.rl_zixunseemore, "field 'rl_zixunseemore'");
        view = finder.findRequiredView(source, R.id.rl_companyseemore, "field 'rl_companyseemore'");
        target.rl_companyseemore = finder.castView(view, R.id.rl_companyseemore, "field 'rl_companyseemore'");
        view = finder.findRequiredView(source, R.id.rl_fastInfoseemore, "field 'rl_fastInfoseemore'");
        target.rl_fastInfoseemore = finder.castView(view, R.id.rl_fastInfoseemore, "field 'rl_fastInfoseemore'");
        view = finder.findRequiredView(source, R.id.tv_fastInfo, "field 'tv_fastInfo'");
        target.tv_fastInfo = finder.castView(view, R.id.tv_fastInfo, "field 'tv_fastInfo'");
        view = finder.findRequiredView(source, R.id.iv_circleseemore, "field 'iv_circleseemore'");
        target.iv_circleseemore = finder.castView(view, R.id.iv_circleseemore, "field 'iv_circleseemore'");
        // The offline panel and its reload text are bound like the rest, so the layout must
        // contain them even when they are not shown.
        view = finder.findRequiredView(source, R.id.relative_error, "field 'relative_error'");
        target.relative_error = finder.castView(view, R.id.relative_error, "field 'relative_error'");
        view = finder.findRequiredView(source, R.id.tv_reload, "field 'tv_reload'");
        target.tv_reload = finder.castView(view, R.id.tv_reload, "field 'tv_reload'");
        view = finder.findRequiredView(source, R.id.iv_companymap, "field 'iv_companymap'");
        target.iv_companymap = finder.castView(view, R.id.iv_companymap, "field 'iv_companymap'");
        view = finder.findRequiredView(source, R.id.iv_flybase, "field 'iv_flybase'");
        target.iv_flybase = finder.castView(view, R.id.iv_flybase, "field 'iv_flybase'");
        view = finder.findRequiredView(source, R.id.iv_flyNews, "field 'iv_flyNews'");
        target.iv_flyNews = finder.castView(view, R.id.iv_flyNews, "field 'iv_flyNews'");
        view = finder.findRequiredView(source, R.id.iv_flyziliao, "field 'iv_flyziliao'");
        target.iv_flyziliao = finder.castView(view, R.id.iv_flyziliao, "field 'iv_flyziliao'");
        view = finder.findRequiredView(source, R.id.iv_flychanyeyuan, "field 'iv_flychanyeyuan'");
        target.iv_flychanyeyuan = finder.castView(view, R.id.iv_flychanyeyuan, "field 'iv_flychanyeyuan'");
        view = finder.findRequiredView(source, R.id.tv_roundRelease, "field 'tv_roundRelease'");
        target.tv_roundRelease = finder.castView(view, R.id.tv_roundRelease, "field 'tv_roundRelease'");
        view = finder.findRequiredView(source, R.id.tv_circleHot, "field 'tv_circleHot'");
        target.tv_circleHot = finder.castView(view, R.id.tv_circleHot, "field 'tv_circleHot'");
    }

    /**
     * Nulls every field that bind set, in the same order, so the fragment holds no views after the
     * layout goes away. Fields that bind never sets, such as intent, the static badge TextView and
     * the data lists, keep their values.
     */
    @Override public void unbind(T target) {
        target.top_news_viewpager = null;
        target.top_news_viewpager1 = null;
        target.top_news_viewpager2 = null;
        target.newcome_fly_info = null;
        target.ll_circleKip = null;
        target.ll_zixun = null;
        target.gv_pintuan = null;
        target.gv_fastinfo = null;
        target.gv_tuijian = null;
        target.iv_backtotop = null;
        target.scroll_container = null;
        target.mSwipeRefreshLayout = null;
        target.iv_search = null;
        target.rl_message = null;
        target.iv_logo = null;
        target.rl_tuijianseemore = null;
        target.rl_pintuanseemore = null;
        target.rl_zixunseemore = null;
        target.rl_companyseemore = null;
        target.rl_fastInfoseemore = null;
        target.tv_fastInfo = null;
        target.iv_circleseemore = null;
        target.relative_error = null;
        target.tv_reload = null;
        target.iv_companymap = null;
        target.iv_flybase = null;
        target.iv_flyNews = null;
        target.iv_flyziliao = null;
        target.iv_flychanyeyuan = null;
        target.tv_roundRelease = null;
        target.tv_circleHot = null;
    }
}
