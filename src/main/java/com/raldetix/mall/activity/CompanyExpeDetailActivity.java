package com.raldetix.mall.activity;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*店铺飞行体验详情
* */
public class CompanyExpeDetailActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "体验详情";
    }
}
