package com.raldetix.mall.activity;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/**
 * 推荐店铺列表（商城首页“查看更多”打开）
 */
public class CompanyShopListActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "推荐店铺";
    }
}
