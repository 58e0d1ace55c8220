package com.raldetix.mall.activity;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*商城搜索结果
* */
public class MallHomeSearchActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "搜索结果";
    }
}
