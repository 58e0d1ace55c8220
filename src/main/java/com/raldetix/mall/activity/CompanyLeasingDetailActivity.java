package com.raldetix.mall.activity;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*店铺飞机租赁详情
* */
public class CompanyLeasingDetailActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "租赁详情";
    }
}
