/*
 * Connects each annotated view field of FlyTrainingDetailActivity to its view in the layout, and
 * later releases those views. bind looks up every id in the source with findRequiredView, which
 * fails instead of returning null when the id is absent. It then casts the view to the field's
 * declared type with castView. unbind sets the same fifteen fields back to null so the activity
 * stops holding those views.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

public class FlyTrainingDetailActivity$$ViewBinder<T extends FlyTrainingDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the target field, so a failure message
   * points at it. Lookups run in field order and stop at the first failure, which leaves every
   * later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_leftback, "field 'iv_leftback'");
    target.iv_leftback = finder.castView(view, R.id.iv_leftback, "field 'iv_leftback'");
    view = finder.findRequiredView(source, R.id.tv_peixun_name, "field 'tv_peixun_name'");
    target.tv_peixun_name = finder.castView(view, R.id.tv_peixun_name, "field 'tv_peixun_name'");
    view = finder.findRequiredView(source, R.id.tv_det_address, "field 'tv_det_address'");
    target.tv_det_address = finder.castView(view, R.id.tv_det_address, "field 'tv_det_address'");
    view = finder.findRequiredView(source, R.id.top_news_viewpager, "field 'top_news_viewpager'");
    target.top_news_viewpager = finder.castView(view, R.id.top_news_viewpager, "field 'top_news_viewpager'");
    view = finder.findRequiredView(source, R.id.dots_ll, "field 'dots_ll'");
    target.dots_ll = finder.castView(view, R.id.dots_ll, "field 'dots_ll'");
    view = finder.findRequiredView(source, R.id.top_news_title, "field 'top_news_title'");
    target.top_news_title = finder.castView(view, R.id.top_news_title, "field 'top_news_title'");
    view = finder.findRequiredView(source, R.id.relative_address, "field 'relative_address'");
    target.relative_address = finder.castView(view, R.id.relative_address, "field 'relative_address'");
    view = finder.findRequiredView(source, R.id.tv_det_company, "field 'tv_det_company'");
    target.tv_det_company = finder.castView(view, R.id.tv_det_company, "field 'tv_det_company'");
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'tv_timer'");
    target.tv_timer = finder.castView(view, R.id.tv_timer, "field 'tv_timer'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.iv_daohang, "field 'iv_daohang'");
    target.iv_daohang = finder.castView(view, R.id.iv_daohang, "field 'iv_daohang'");
    view = finder.findRequiredView(source, R.id.yuyuezixun, "field 'yuyuezixun'");
    target.yuyuezixun = finder.castView(view, R.id.yuyuezixun, "field 'yuyuezixun'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.iv_company, "field 'iv_company'");
    target.iv_company = finder.castView(view, R.id.iv_company, "field 'iv_company'");
  }

  /**
   * Any field added to bind must also be cleared here, or the activity keeps a reference to that
   * view after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_leftback = null;
    target.tv_peixun_name = null;
    target.tv_det_address = null;
    target.top_news_viewpager = null;
    target.dots_ll = null;
    target.top_news_title = null;
    target.relative_address = null;
    target.tv_det_company = null;
    target.tv_timer = null;
    target.tv_more = null;
    target.iv_share = null;
    target.iv_daohang = null;
    target.yuyuezixun = null;
    target.rl_loading = null;
    target.iv_company = null;
  }
}
