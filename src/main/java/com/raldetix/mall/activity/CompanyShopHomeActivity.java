/*
 * Shows one shop, chosen by companyId, as a list whose header is a HeaderAdViewView and whose rows
 * are the shop's goods. The tabs filter those goods by column. onCreate builds the list, header
 * and tabs, then selects the tab given by the index extra. Each selectTab call records the tab in
 * the shared tab field and calls loadShop. loadShop refetches the shop info for that tab's
 * ModuleType; the reply then refreshes the title, the header, the share data and the goods list,
 * and is dropped if the tab changed meanwhile. The top-right menu receives the latest share data.
 */
package com.raldetix.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.FlySaleAdapter;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.raldetix.mall.model.CompanyShopInfoModel;
import com.raldetix.mall.model.FlyMallShopModel;
import com.raldetix.mall.view.HeaderAdViewView;
import com.raldetix.mall.view.MorePopWindow;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页（extra companyId）：HeaderAdViewView 显示店铺头部，下面是店铺的商品；右上角菜单是店铺简介、分享、举报。
 * 商品按栏目分页签，extra index 即页签号：0 全部、1 体验、2 培训、3 销售、4 周边、5 旅游、6 租赁、7 优选（商品详情的进店与企业详情的业务按钮同用）；
 * 没有或超出时是全部
 */
public class CompanyShopHomeActivity extends AppCompatActivity implements View.OnClickListener {

    int companyId;
    TextView tv_title;
    ListView lv_shop_goods;
    HeaderAdViewView headerView;
    /**
     * Stays null until a shop reply has been handled, and is rebuilt on every later reply.
     */
    ShareModel shareModel;
    /**
     * The adapter holds this same list, so the reply clears and refills it in place and then
     * notifies.
     */
    List<FlyMallShopModel.ItemsBean> goods = new ArrayList<>();
    FlySaleAdapter adapter;
    static final String[] TAB_NAMES = {"全部", "体验", "培训", "销售", "周边", "旅游", "租赁", "优选"};
    /**
     * Indexed in step with TAB_NAMES; entry 0 is empty, so the 全部 tab sends an empty ModuleType.
     */
    static final String[] TAB_MODULES = {"", "GoodsFxtiyan", "GoodsFxpeixun", "GoodsFjxiaoshou", "GoodsFxzhoubian", "GoodsDKlvyou",
            "GoodsFjzulin", "GoodsKJyouxuan"};
    TextView[] tabs = new TextView[TAB_NAMES.length];
    /**
     * The tab most recently selected; loadShop reads it to build the URL and to check whether a
     * reply is still current.
     */
    int tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_shop_home);
        companyId = getIntent().getIntExtra("companyId", 0);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_shop_goods = (ListView) findViewById(R.id.lv_shop_goods);
        findViewById(R.id.iv_leftback).setOnClickListener(this);
        findViewById(R.id.iv_rightmenu).setOnClickListener(this);

        headerView = new HeaderAdViewView(this, companyId);
        // Called with a null shop; the shop data reaches the header later through dealWithTheView.
        headerView.fillView(null, lv_shop_goods);
        adapter = new FlySaleAdapter(this, goods, "");
        lv_shop_goods.setAdapter(adapter);
        lv_shop_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the shop header
                int index = position - lv_shop_goods.getHeaderViewsCount();
                // Excludes the header, and any position past the goods, before indexing the list.
                if (index >= 0 && index < goods.size()) {
                    Intent intent = new Intent(CompanyShopHomeActivity.this, CompanyShopDetailActivity.class);
                    intent.putExtra("sale_id", goods.get(index).getShangJiaID());
                    startActivity(intent);
                }
            }
        });
        LinearLayout ll_tabs = (LinearLayout) findViewById(R.id.ll_tabs);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            tabs[i] = new TextView(this);
            tabs[i].setText(TAB_NAMES[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Width 0 with weight 1 gives each of the eight tabs an equal share of the row.
            ll_tabs.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        int index = getIntent().getIntExtra("index", 0);
        // An index outside 0–7, for example 9 or -1, falls back to tab 0.
        selectTab(index >= 0 && index < TAB_NAMES.length ? index : 0);
    }

    private void selectTab(int index) {
        tab = index;
        for (int i = 0; i < tabs.length; i++) {
            // Colors every tab, so the previous selection loses its highlight.
            tabs[i].setTextColor(i == index ? Color.parseColor("#2A7DE1") : Color.parseColor("#333333"));
        }
        loadShop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a log-in made from the header's prompts counts on return
        headerView.refreshUserId();
    }

    private String userId() {
        // "0" when no user id is stored.
        return SharePreferenceUtils.getParam(this, "userid", "0").toString();
    }

    private void loadShop() {
        String url = StringUtils.BASEURL + "COMPANYSHOPINFO?companyId=" + companyId + "&userID=" + userId() + "&ModuleType=" + TAB_MODULES[tab];
        // Captures the tab this request is for, so the reply can be compared with the tab selected
        // when it arrives.
        final int requestTab = tab;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(CompanyShopHomeActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response) {
                // After a quick switch, an older tab's reply can arrive after the newer tab's
                // reply; dropping it keeps the newer tab's goods on screen.
                if (requestTab != tab) {
                    return;
                }
                CompanyShopInfoModel model = new Gson().fromJson(response, CompanyShopInfoModel.class);
                // A non-200 status, a null list or an empty list shows not-found and leaves the
                // page as it was.
                if (model.getStatus() != 200 || model.getItems() == null || model.getItems().isEmpty()) {
                    ToastUtils.showToast(CompanyShopHomeActivity.this, "该店铺不存在");
                    return;
                }
                CompanyShopInfoModel.ItemsBean shop = model.getItems().get(0);
                tv_title.setText(shop.getCompany_name());
                headerView.dealWithTheView(shop);
                shareModel = new ShareModel();
                shareModel.setPicpath(shop.getSharePicpath());
                shareModel.setTitle(shop.getShareTitle());
                shareModel.setUrl(shop.getShareUrl());
                shareModel.setContent(shop.getShareContent());
                // The share id is the company id as text, paired with the module ShareShopDianpu.
                shareModel.setId(companyId + "");
                shareModel.setShareModule("ShareShopDianpu");
                goods.clear();
                // A null goods list leaves the list empty after the clear above.
                if (model.getGoodsItems() != null) {
                    goods.addAll(model.getGoodsItems());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            case R.id.iv_rightmenu:
                // Passes shareModel as it is now, which is still null if no shop reply has
                // arrived.
                new MorePopWindow(this, userId(), companyId + "", shareModel).showPopupWindow(v);
                break;
        }
    }
}
