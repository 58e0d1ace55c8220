package com.raldetix.mall.activity;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/**
 * 店铺简介（店铺菜单打开，extra companyId）
 */
public class ShopDescriptionActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "店铺简介";
    }
}
