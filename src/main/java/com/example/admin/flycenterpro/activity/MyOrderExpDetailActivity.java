package com.example.admin.flycenterpro.activity;

/*飞行体验订单详情（只是打开的页面：标题与返回）
* */
public class MyOrderExpDetailActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "订单详情";
    }
}
