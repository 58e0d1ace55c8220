package com.raldetix.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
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
 * 店铺首页（extra companyId）：HeaderAdViewView 显示店铺头部，下面是店铺的商品；右上角菜单是店铺简介、分享、举报
 */
public class CompanyShopHomeActivity extends AppCompatActivity implements View.OnClickListener {

    int companyId;
    TextView tv_title;
    ListView lv_shop_goods;
    HeaderAdViewView headerView;
    ShareModel shareModel;
    List<FlyMallShopModel.ItemsBean> goods = new ArrayList<>();
    FlySaleAdapter adapter;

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
        headerView.fillView(null, lv_shop_goods);
        adapter = new FlySaleAdapter(this, goods, "");
        lv_shop_goods.setAdapter(adapter);
        lv_shop_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the shop header
                int index = position - lv_shop_goods.getHeaderViewsCount();
                if (index >= 0 && index < goods.size()) {
                    Intent intent = new Intent(CompanyShopHomeActivity.this, CompanyShopDetailActivity.class);
                    intent.putExtra("sale_id", goods.get(index).getShangJiaID());
                    startActivity(intent);
                }
            }
        });
        loadShop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a log-in made from the header's prompts counts on return
        headerView.refreshUserId();
    }

    private String userId() {
        return SharePreferenceUtils.getParam(this, "userid", "0").toString();
    }

    private void loadShop() {
        String url = StringUtils.BASEURL + "COMPANYSHOPINFO?companyId=" + companyId + "&userID=" + userId();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(CompanyShopHomeActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response) {
                CompanyShopInfoModel model = new Gson().fromJson(response, CompanyShopInfoModel.class);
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
                shareModel.setId(companyId + "");
                shareModel.setShareModule("ShareShopDianpu");
                goods.clear();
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
                new MorePopWindow(this, userId(), companyId + "", shareModel).showPopupWindow(v);
                break;
        }
    }
}
