/*
 * Connects each view field of the detail activity to the widget with the matching id in its
 * inflated layout, and later clears those fields again. ButterKnife selects this binder from the
 * activity's class, runs bind once the content view exists, and runs unbind when
 * ButterKnife.unbind is called on the activity. Both methods cover the same thirty-two fields, so
 * a field added to or removed from one must be changed in the other too.
 */
package com.example.admin.flycenterpro.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.view.ViewPagerForScroll;
import com.viewpagerindicator.TabPageIndicator;

/**
 * T may be the activity or a subclass, so one binder serves both. The fields are assigned directly
 * from this class, so the activity must keep them non-private.
 */
public class FlyExperienceDetailActivity$$ViewBinder<T extends FlyExperienceDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Source is the object searched for views; for an activity bound with ButterKnife.bind(this)
     * it is the activity itself. Each pair of statements finds the view by id, failing with the
     * quoted field description if the id is absent, then casts it to the field's type, failing
     * with the same description on a type mismatch. The first failure stops binding, so later
     * fields stay null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; it only carries a view from the find step to the cast step.
        View view;
        // iv_leftback is declared as a LinearLayout, so the layout element with this id must be a
        // LinearLayout, whatever its name suggests.
        view = (View) finder.findRequiredView(source, R.id.iv_leftback, "field 'iv_leftback'");
        target.iv_leftback = (LinearLayout) finder.castView(view, R.id.iv_leftback, "field 'iv_leftback'");
        // The field name view_pager and the id viewPager differ, so the description quotes the
        // field name to make an error traceable to the activity.
        view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'view_pager'");
        target.view_pager = (ViewPagerForScroll) finder.castView(view, R.id.viewPager, "field 'view_pager'");
        view = (View) finder.findRequiredView(source, R.id.tabIndicator, "field 'tabIndicator'");
        target.tabIndicator = (TabPageIndicator) finder.castView(view, R.id.tabIndicator, "field 'tabIndicator'");
        view = (View) finder.findRequiredView(source, R.id.iv_company, "field 'iv_company'");
        target.iv_company = (ImageView) finder.castView(view, R.id.iv_company, "field 'iv_company'");
        view = (View) finder.findRequiredView(source, R.id.rg_radio, "field 'rg_radio'");
        target.rg_radio = (RadioGroup) finder.castView(view, R.id.rg_radio, "field 'rg_radio'");
        view = (View) finder.findRequiredView(source, R.id.rb_jixingjieshao, "field 'rb_jixingjieshao'");
        target.rb_jixingjieshao = (RadioButton) finder.castView(view, R.id.rb_jixingjieshao, "field 'rb_jixingjieshao'");
        view = (View) finder.findRequiredView(source, R.id.rb_luxianjieshao, "field 'rb_luxianjieshao'");
        target.rb_luxianjieshao = (RadioButton) finder.castView(view, R.id.rb_luxianjieshao, "field 'rb_luxianjieshao'");
        view = (View) finder.findRequiredView(source, R.id.rb_zixunwenda, "field 'rb_zixunwenda'");
        target.rb_zixunwenda = (RadioButton) finder.castView(view, R.id.rb_zixunwenda, "field 'rb_zixunwenda'");
        // The id shoucang feeds the field iv_shoucang; the id names the layout element and the
        // quoted text names the field.
        view = (View) finder.findRequiredView(source, R.id.shoucang, "field 'iv_shoucang'");
        target.iv_shoucang = (ImageView) finder.castView(view, R.id.shoucang, "field 'iv_shoucang'");
        view = (View) finder.findRequiredView(source, R.id.zixun, "field 'iv_zixun'");
        target.iv_zixun = (ImageView) finder.castView(view, R.id.zixun, "field 'iv_zixun'");
        view = (View) finder.findRequiredView(source, R.id.top_news_viewpager, "field 'top_news_viewpager'");
        target.top_news_viewpager = (LinearLayout) finder.castView(view, R.id.top_news_viewpager, "field 'top_news_viewpager'");
        view = (View) finder.findRequiredView(source, R.id.dots_ll, "field 'dots_ll'");
        target.dots_ll = (LinearLayout) finder.castView(view, R.id.dots_ll, "field 'dots_ll'");
        view = (View) finder.findRequiredView(source, R.id.top_news_title, "field 'top_news_title'");
        target.top_news_title = (TextView) finder.castView(view, R.id.top_news_title, "field 'top_news_title'");
        view = (View) finder.findRequiredView(source, R.id.rg_detail_bmootm, "field 'rg_detail_bmootm'");
        target.rg_detail_bmootm = (LinearLayout) finder.castView(view, R.id.rg_detail_bmootm, "field 'rg_detail_bmootm'");
        view = (View) finder.findRequiredView(source, R.id.tv_flyBaseName, "field 'tv_flyBaseName'");
        target.tv_flyBaseName = (TextView) finder.castView(view, R.id.tv_flyBaseName, "field 'tv_flyBaseName'");
        view = (View) finder.findRequiredView(source, R.id.tv_det_address, "field 'tv_det_address'");
        target.tv_det_address = (TextView) finder.castView(view, R.id.tv_det_address, "field 'tv_det_address'");
        view = (View) finder.findRequiredView(source, R.id.tv_det_person, "field 'tv_det_person'");
        target.tv_det_person = (TextView) finder.castView(view, R.id.tv_det_person, "field 'tv_det_person'");
        view = (View) finder.findRequiredView(source, R.id.tv_det_tel, "field 'tv_det_tel'");
        target.tv_det_tel = (TextView) finder.castView(view, R.id.tv_det_tel, "field 'tv_det_tel'");
        view = (View) finder.findRequiredView(source, R.id.tv_companyname, "field 'tv_companyname'");
        target.tv_companyname = (TextView) finder.castView(view, R.id.tv_companyname, "field 'tv_companyname'");
        view = (View) finder.findRequiredView(source, R.id.linear_denglu, "field 'linear_denglu'");
        target.linear_denglu = (LinearLayout) finder.castView(view, R.id.linear_denglu, "field 'linear_denglu'");
        view = (View) finder.findRequiredView(source, R.id.et_inputContentLogin, "field 'et_inputContentLogin'");
        target.et_inputContentLogin = (EditText) finder.castView(view, R.id.et_inputContentLogin, "field 'et_inputContentLogin'");
        view = (View) finder.findRequiredView(source, R.id.iv_submitLogin, "field 'iv_submitLogin'");
        target.iv_submitLogin = (ImageView) finder.castView(view, R.id.iv_submitLogin, "field 'iv_submitLogin'");
        view = (View) finder.findRequiredView(source, R.id.cb_noname, "field 'cb_noname'");
        target.cb_noname = (CheckBox) finder.castView(view, R.id.cb_noname, "field 'cb_noname'");
        view = (View) finder.findRequiredView(source, R.id.linear_submit, "field 'linear_submit'");
        target.linear_submit = (LinearLayout) finder.castView(view, R.id.linear_submit, "field 'linear_submit'");
        view = (View) finder.findRequiredView(source, R.id.et_inputZiXun, "field 'et_inputZiXun'");
        target.et_inputZiXun = (EditText) finder.castView(view, R.id.et_inputZiXun, "field 'et_inputZiXun'");
        view = (View) finder.findRequiredView(source, R.id.iv_submit, "field 'iv_submit'");
        target.iv_submit = (ImageView) finder.castView(view, R.id.iv_submit, "field 'iv_submit'");
        view = (View) finder.findRequiredView(source, R.id.activity_fly_info_common, "field 'activity_fly_info_common'");
        target.activity_fly_info_common = (RelativeLayout) finder.castView(view, R.id.activity_fly_info_common, "field 'activity_fly_info_common'");
        // Here the id tv_timer is bound to fabu_time, and the next pair binds tv_more to
        // liulan_count, so renaming either side needs care.
        view = (View) finder.findRequiredView(source, R.id.tv_timer, "field 'fabu_time'");
        target.fabu_time = (TextView) finder.castView(view, R.id.tv_timer, "field 'fabu_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_more, "field 'liulan_count'");
        target.liulan_count = (TextView) finder.castView(view, R.id.tv_more, "field 'liulan_count'");
        view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
        target.iv_share = (ImageView) finder.castView(view, R.id.iv_share, "field 'iv_share'");
        view = (View) finder.findRequiredView(source, R.id.iv_daohang, "field 'iv_daohang'");
        target.iv_daohang = (ImageView) finder.castView(view, R.id.iv_daohang, "field 'iv_daohang'");
        view = (View) finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
        target.rl_loading = (RelativeLayout) finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    }

    /**
     * Sets every bound field to null so the activity stops holding the view tree. After this call,
     * any code in the activity that still touches these fields, such as a network callback
     * finishing late, finds null.
     */
    @Override
    public void unbind(T target) {
        target.iv_leftback = null;
        target.view_pager = null;
        target.tabIndicator = null;
        target.iv_company = null;
        target.rg_radio = null;
        target.rb_jixingjieshao = null;
        target.rb_luxianjieshao = null;
        target.rb_zixunwenda = null;
        target.iv_shoucang = null;
        target.iv_zixun = null;
        target.top_news_viewpager = null;
        target.dots_ll = null;
        target.top_news_title = null;
        target.rg_detail_bmootm = null;
        target.tv_flyBaseName = null;
        target.tv_det_address = null;
        target.tv_det_person = null;
        target.tv_det_tel = null;
        target.tv_companyname = null;
        target.linear_denglu = null;
        target.et_inputContentLogin = null;
        target.iv_submitLogin = null;
        target.cb_noname = null;
        target.linear_submit = null;
        target.et_inputZiXun = null;
        target.iv_submit = null;
        target.activity_fly_info_common = null;
        target.fabu_time = null;
        target.liulan_count = null;
        target.iv_share = null;
        target.iv_daohang = null;
        target.rl_loading = null;
    }
}
