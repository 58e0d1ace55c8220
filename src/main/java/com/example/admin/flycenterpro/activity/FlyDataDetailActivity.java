package com.example.admin.flycenterpro.activity;

/*飞行资料详情
* */
public class FlyDataDetailActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "资料详情";
    }
}
