/*
 * Copies views out of a source hierarchy into the annotated fields of a MySelfPagerNew and clears
 * them again. bind pairs each resource id with one field. findRequiredView looks the view up in
 * source through the supplied finder and fails at once if it is absent. castView then converts the
 * view to the field's declared type. unbind sets the same fields back to null so the target stops
 * holding the views. bind must run before the target reads any of these fields, and after unbind
 * they stay null until the next bind.
 */
package com.example.admin.flycenterpro.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;

/**
 * The type parameter lets the same binder fill a MySelfPagerNew or any subclass of it. The fields
 * it writes have no access modifier in the target, so they are package-private, and this class has
 * to live in the same package to assign them.
 */
public class MySelfPagerNew$$ViewBinder<T extends MySelfPagerNew> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever root the finder understands, such as the inflated view passed to
   * ButterKnife.bind. The string in each call only labels the field in the error raised when a
   * lookup or cast fails. Every field is required, so a layout missing any of these ids stops
   * binding with an exception instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused throughout. Each pair of lines finds one view and then casts it
    // into its field, in the same order as the field declarations.
    view = finder.findRequiredView(source, R.id.linear_userinfo, "field 'linear_userinfo'");
    target.linear_userinfo = finder.castView(view, R.id.linear_userinfo, "field 'linear_userinfo'");
    view = finder.findRequiredView(source, R.id.iv_personalspace, "field 'iv_personalspace'");
    target.iv_personalspace = finder.castView(view, R.id.iv_personalspace, "field 'iv_personalspace'");
    view = finder.findRequiredView(source, R.id.iv_headimage, "field 'iv_headimage'");
    target.iv_headimage = finder.castView(view, R.id.iv_headimage, "field 'iv_headimage'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rl_message'");
    target.rl_message = finder.castView(view, R.id.rl_message, "field 'rl_message'");
    // castView returns the field's declared type, which is a TextView here. A layout that puts a
    // different widget under R.id.iv_tishitubiao2 makes this cast fail.
    view = finder.findRequiredView(source, R.id.iv_tishitubiao2, "field 'iv_tishitubiao2'");
    target.iv_tishitubiao2 = finder.castView(view, R.id.iv_tishitubiao2, "field 'iv_tishitubiao2'");
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rl_setting'");
    target.rl_setting = finder.castView(view, R.id.rl_setting, "field 'rl_setting'");
    view = finder.findRequiredView(source, R.id.iv_tishitubiao1, "field 'iv_tishitubiao1'");
    target.iv_tishitubiao1 = finder.castView(view, R.id.iv_tishitubiao1, "field 'iv_tishitubiao1'");
    view = finder.findRequiredView(source, R.id.tv_seeAllOrder, "field 'tv_seeAllOrder'");
    target.tv_seeAllOrder = finder.castView(view, R.id.tv_seeAllOrder, "field 'tv_seeAllOrder'");
    view = finder.findRequiredView(source, R.id.tv_daifukuan, "field 'tv_daifukuan'");
    target.tv_daifukuan = finder.castView(view, R.id.tv_daifukuan, "field 'tv_daifukuan'");
    view = finder.findRequiredView(source, R.id.tv_daifahuo, "field 'tv_daifahuo'");
    target.tv_daifahuo = finder.castView(view, R.id.tv_daifahuo, "field 'tv_daifahuo'");
    view = finder.findRequiredView(source, R.id.tv_daishouhuo, "field 'tv_daishouhuo'");
    target.tv_daishouhuo = finder.castView(view, R.id.tv_daishouhuo, "field 'tv_daishouhuo'");
    view = finder.findRequiredView(source, R.id.tv_backmoney, "field 'tv_backmoney'");
    target.tv_backmoney = finder.castView(view, R.id.tv_backmoney, "field 'tv_backmoney'");
    view = finder.findRequiredView(source, R.id.tv_seeAllFight, "field 'tv_seeAllFight'");
    target.tv_seeAllFight = finder.castView(view, R.id.tv_seeAllFight, "field 'tv_seeAllFight'");
    view = finder.findRequiredView(source, R.id.tv_jinxingzhong, "field 'tv_jinxingzhong'");
    target.tv_jinxingzhong = finder.castView(view, R.id.tv_jinxingzhong, "field 'tv_jinxingzhong'");
    view = finder.findRequiredView(source, R.id.tv_chenggong, "field 'tv_chenggong'");
    target.tv_chenggong = finder.castView(view, R.id.tv_chenggong, "field 'tv_chenggong'");
    view = finder.findRequiredView(source, R.id.tv_shibai, "field 'tv_shibai'");
    target.tv_shibai = finder.castView(view, R.id.tv_shibai, "field 'tv_shibai'");
    view = finder.findRequiredView(source, R.id.tv_c_base, "field 'tv_c_base'");
    target.tv_c_base = finder.castView(view, R.id.tv_c_base, "field 'tv_c_base'");
    view = finder.findRequiredView(source, R.id.tv_c_tiezi, "field 'tv_c_tiezi'");
    target.tv_c_tiezi = finder.castView(view, R.id.tv_c_tiezi, "field 'tv_c_tiezi'");
    view = finder.findRequiredView(source, R.id.tv_c_news, "field 'tv_c_news'");
    target.tv_c_news = finder.castView(view, R.id.tv_c_news, "field 'tv_c_news'");
    view = finder.findRequiredView(source, R.id.tv_c_infomation, "field 'tv_c_infomation'");
    target.tv_c_infomation = finder.castView(view, R.id.tv_c_infomation, "field 'tv_c_infomation'");
    view = finder.findRequiredView(source, R.id.tv_c_goods, "field 'tv_c_goods'");
    target.tv_c_goods = finder.castView(view, R.id.tv_c_goods, "field 'tv_c_goods'");
    view = finder.findRequiredView(source, R.id.tv_c_shop, "field 'tv_c_shop'");
    target.tv_c_shop = finder.castView(view, R.id.tv_c_shop, "field 'tv_c_shop'");
    view = finder.findRequiredView(source, R.id.relative_mycircle, "field 'relative_mycircle'");
    target.relative_mycircle = finder.castView(view, R.id.relative_mycircle, "field 'relative_mycircle'");
    view = finder.findRequiredView(source, R.id.relative_activitygame, "field 'relative_activitygame'");
    target.relative_activitygame = finder.castView(view, R.id.relative_activitygame, "field 'relative_activitygame'");
    view = finder.findRequiredView(source, R.id.relative_mypublish, "field 'relative_mypublish'");
    target.relative_mypublish = finder.castView(view, R.id.relative_mypublish, "field 'relative_mypublish'");
    view = finder.findRequiredView(source, R.id.relative_helps, "field 'relative_helps'");
    target.relative_helps = finder.castView(view, R.id.relative_helps, "field 'relative_helps'");
  }

  /**
   * Nulls exactly the fields that bind filled, in the same order. A field added to bind must also
   * be cleared here, or the target keeps a reference to a view from the old hierarchy.
   */
  @Override public void unbind(T target) {
    target.linear_userinfo = null;
    target.iv_personalspace = null;
    target.iv_headimage = null;
    target.tv_username = null;
    target.rl_message = null;
    target.iv_tishitubiao2 = null;
    target.rl_setting = null;
    target.iv_tishitubiao1 = null;
    target.tv_seeAllOrder = null;
    target.tv_daifukuan = null;
    target.tv_daifahuo = null;
    target.tv_daishouhuo = null;
    target.tv_backmoney = null;
    target.tv_seeAllFight = null;
    target.tv_jinxingzhong = null;
    target.tv_chenggong = null;
    target.tv_shibai = null;
    target.tv_c_base = null;
    target.tv_c_tiezi = null;
    target.tv_c_news = null;
    target.tv_c_infomation = null;
    target.tv_c_goods = null;
    target.tv_c_shop = null;
    target.relative_mycircle = null;
    target.relative_activitygame = null;
    target.relative_mypublish = null;
    target.relative_helps = null;
  }
}
