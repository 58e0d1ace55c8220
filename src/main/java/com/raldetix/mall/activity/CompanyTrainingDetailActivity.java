package com.raldetix.mall.activity;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*店铺飞行培训详情
* */
public class CompanyTrainingDetailActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "培训详情";
    }
}
