package com.example.admin.flycenterpro.activity;

/*给飞行体验订单写评价（只是打开的页面：标题与返回）
* */
public class MyOrderAddCommonActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "发表评价";
    }
}
