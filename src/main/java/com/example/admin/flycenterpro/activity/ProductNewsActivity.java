package com.example.admin.flycenterpro.activity;

/*飞行快讯
* */
public class ProductNewsActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "飞行快讯";
    }
}
