/*
 * Connects the fragment's view fields to the views of its inflated layout and releases them again.
 * bind looks up each id in the given source view with findRequiredView, casts the result to the
 * field's declared type with castView and stores it on the target. unbind sets the same 38 fields
 * back to null. The fragment's code can only use these fields between a bind and the following
 * unbind. Each lookup-and-cast pair reuses one local view variable, so the order of the pairs
 * carries no meaning.
 */
package com.raldetix.mall.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.view.ListViewForScroll;
import com.example.admin.flycenterpro.view.ObserveScrollView;
import com.tencent.smtt.sdk.WebView;

/**
 * The type parameter lets the binder fill a subclass of CompanySaleFragment1 as well, because it
 * writes only fields declared there. Those fields are package-private, so this class must stay in
 * the fragment's package.
 */
public class CompanySaleFragment1$$ViewBinder<T extends CompanySaleFragment1> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws when the id is absent from source, and castView fails when the view
     * it found is not of the field's type. The quoted text names the field in that failure. So a
     * layout missing any one of these ids stops the bind at that field, leaving earlier fields set
     * and later ones unset.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.iv_companylogo, "field 'iv_companylogo'");
        target.iv_companylogo = finder.castView(view, R.id.iv_companylogo, "field 'iv_companylogo'");
        view = finder.findRequiredView(source, R.id.tv_companyintro, "field 'tv_companyintro'");
        target.tv_companyintro = finder.castView(view, R.id.tv_companyintro, "field 'tv_companyintro'");

        // top_news_viewpager is bound as a plain LinearLayout container. The fragment later
        // replaces its children with a RollViewPager built in code. dots_ll likewise receives
        // indicator dots created at runtime.
        view = finder.findRequiredView(source, R.id.top_news_viewpager, "field 'top_news_viewpager'");
        target.top_news_viewpager = finder.castView(view, R.id.top_news_viewpager, "field 'top_news_viewpager'");
        view = finder.findRequiredView(source, R.id.dots_ll, "field 'dots_ll'");
        target.dots_ll = finder.castView(view, R.id.dots_ll, "field 'dots_ll'");
        view = finder.findRequiredView(source, R.id.fl_container, "field 'fl_container'");
        target.fl_container = finder.castView(view, R.id.fl_container, "field 'fl_container'");

        view = finder.findRequiredView(source, R.id.rl_last, "field 'rl_last'");
        target.rl_last = finder.castView(view, R.id.rl_last, "field 'rl_last'");
        // scroll_container must be the ObserveScrollView whose scroll-end callback decides when
        // rl_last is shown.
        view = finder.findRequiredView(source, R.id.scroll_container, "field 'scroll_container'");
        target.scroll_container = finder.castView(view, R.id.scroll_container, "field 'scroll_container'");
        view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share'");
        target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");

        // These three text views receive the title and the two price strings that the fragment's
        // priceShow computes.
        view = finder.findRequiredView(source, R.id.tv_saleTitle, "field 'tv_saleTitle'");
        target.tv_saleTitle = finder.castView(view, R.id.tv_saleTitle, "field 'tv_saleTitle'");
        view = finder.findRequiredView(source, R.id.tv_salePrice, "field 'tv_salePrice'");
        target.tv_salePrice = finder.castView(view, R.id.tv_salePrice, "field 'tv_salePrice'");
        view = finder.findRequiredView(source, R.id.tv_salePriceZhidao, "field 'tv_salePriceZhidao'");
        target.tv_salePriceZhidao = finder.castView(view, R.id.tv_salePriceZhidao, "field 'tv_salePriceZhidao'");

        view = finder.findRequiredView(source, R.id.rl_comeshop, "field 'rl_comeshop'");
        target.rl_comeshop = finder.castView(view, R.id.rl_comeshop, "field 'rl_comeshop'");
        view = finder.findRequiredView(source, R.id.rl_contact, "field 'rl_contact'");
        target.rl_contact = finder.castView(view, R.id.rl_contact, "field 'rl_contact'");
        // Each tv_ detail field pairs with an ll_ row below. The fragment writes text into the tv_
        // views and hides whole ll_ rows depending on the item's module type.
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = finder.findRequiredView(source, R.id.tv_base, "field 'tv_base'");
        target.tv_base = finder.castView(view, R.id.tv_base, "field 'tv_base'");
        view = finder.findRequiredView(source, R.id.tv_stroke, "field 'tv_stroke'");
        target.tv_stroke = finder.castView(view, R.id.tv_stroke, "field 'tv_stroke'");
        view = finder.findRequiredView(source, R.id.tv_airplanetype, "field 'tv_airplanetype'");
        target.tv_airplanetype = finder.castView(view, R.id.tv_airplanetype, "field 'tv_airplanetype'");
        view = finder.findRequiredView(source, R.id.tv_brand, "field 'tv_brand'");
        target.tv_brand = finder.castView(view, R.id.tv_brand, "field 'tv_brand'");
        view = finder.findRequiredView(source, R.id.tv_xinghao, "field 'tv_xinghao'");
        target.tv_xinghao = finder.castView(view, R.id.tv_xinghao, "field 'tv_xinghao'");
        view = finder.findRequiredView(source, R.id.ll_type, "field 'll_type'");
        target.ll_type = finder.castView(view, R.id.ll_type, "field 'll_type'");
        view = finder.findRequiredView(source, R.id.ll_base, "field 'll_base'");
        target.ll_base = finder.castView(view, R.id.ll_base, "field 'll_base'");
        view = finder.findRequiredView(source, R.id.ll_stroke, "field 'll_stroke'");
        target.ll_stroke = finder.castView(view, R.id.ll_stroke, "field 'll_stroke'");
        view = finder.findRequiredView(source, R.id.ll_airplanetype, "field 'll_airplanetype'");
        target.ll_airplanetype = finder.castView(view, R.id.ll_airplanetype, "field 'll_airplanetype'");
        view = finder.findRequiredView(source, R.id.ll_brand, "field 'll_brand'");
        target.ll_brand = finder.castView(view, R.id.ll_brand, "field 'll_brand'");
        view = finder.findRequiredView(source, R.id.ll_xinghao, "field 'll_xinghao'");
        target.ll_xinghao = finder.castView(view, R.id.ll_xinghao, "field 'll_xinghao'");


        view = finder.findRequiredView(source, R.id.rl_say_title, "field 'rl_say_title'");
        target.rl_say_title = finder.castView(view, R.id.rl_say_title, "field 'rl_say_title'");
        // The layout id wv_sale_say is bound to the field wv_content, so the id and the field name
        // differ here. The description string names the field. The cast target is the
        // com.tencent.smtt WebView, not the platform one.
        view = finder.findRequiredView(source, R.id.wv_sale_say, "field 'wv_content'");
        target.wv_content = finder.castView(view, R.id.wv_sale_say, "field 'wv_content'");

        view = finder.findRequiredView(source, R.id.tv_selectcontent, "field 'tv_selectcontent'");
        target.tv_selectcontent = finder.castView(view, R.id.tv_selectcontent, "field 'tv_selectcontent'");
        view = finder.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
        target.iv_select = finder.castView(view, R.id.iv_select, "field 'iv_select'");
        view = finder.findRequiredView(source, R.id.tv_saleCount, "field 'tv_saleCount'");
        target.tv_saleCount = finder.castView(view, R.id.tv_saleCount, "field 'tv_saleCount'");
        view = finder.findRequiredView(source, R.id.tv_pintuanCount, "field 'tv_pintuanCount'");
        target.tv_pintuanCount = finder.castView(view, R.id.tv_pintuanCount, "field 'tv_pintuanCount'");
        // lv_fightgroup is the ListViewForScroll that the fragment fills with at most three
        // group-buy records.
        view = finder.findRequiredView(source, R.id.lv_fightgroup, "field 'lv_fightgroup'");
        target.lv_fightgroup = finder.castView(view, R.id.lv_fightgroup, "field 'lv_fightgroup'");
        view = finder.findRequiredView(source, R.id.tv_godetail, "field 'tv_godetail'");
        target.tv_godetail = finder.castView(view, R.id.tv_godetail, "field 'tv_godetail'");
        view = finder.findRequiredView(source, R.id.tv_guizedetail, "field 'tv_guizedetail'");
        target.tv_guizedetail = finder.castView(view, R.id.tv_guizedetail, "field 'tv_guizedetail'");
        view = finder.findRequiredView(source, R.id.tv_first_leader, "field 'tv_first_leader'");
        target.tv_first_leader = finder.castView(view, R.id.tv_first_leader, "field 'tv_first_leader'");

        view = finder.findRequiredView(source, R.id.ll_pintuan1, "field 'll_pintuan1'");
        target.ll_pintuan1 = finder.castView(view, R.id.ll_pintuan1, "field 'll_pintuan1'");
        view = finder.findRequiredView(source, R.id.ll_pintuan2, "field 'll_pintuan2'");
        target.ll_pintuan2 = finder.castView(view, R.id.ll_pintuan2, "field 'll_pintuan2'");

        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    }

    /**
     * Clears every field that bind set, in the same grouping, so the target no longer references
     * the old view tree. Any later code on the target that reads one of these fields gets null.
     */
    @Override
    public void unbind(T target) {
        target.iv_companylogo = null;
        target.tv_companyintro = null;
        target.top_news_viewpager = null;
        target.dots_ll = null;
        target.fl_container = null;

        target.rl_last = null;
        target.scroll_container = null;
        target.ll_share = null;
        target.tv_saleTitle = null;
        target.tv_salePrice = null;
        target.tv_salePriceZhidao = null;
        target.rl_comeshop = null;
        target.rl_contact = null;

        target.tv_type = null;
        target.tv_base = null;
        target.tv_stroke = null;
        target.tv_airplanetype = null;
        target.tv_brand = null;
        target.tv_xinghao = null;

        target.ll_type = null;
        target.ll_base = null;
        target.ll_stroke = null;
        target.ll_airplanetype = null;
        target.ll_brand = null;
        target.ll_xinghao = null;

        target.rl_say_title = null;
        // wv_content is only dropped from the target here. This method does not stop or destroy
        // the WebView itself.
        target.wv_content = null;
        target.tv_selectcontent = null;
        target.iv_select = null;
        target.tv_saleCount = null;
        target.tv_pintuanCount = null;
        target.lv_fightgroup = null;
        target.tv_godetail = null;
        target.tv_guizedetail = null;
        target.tv_first_leader = null;
        target.ll_pintuan1 = null;
        target.ll_pintuan2 = null;
        target.tv_address = null;
    }


}
