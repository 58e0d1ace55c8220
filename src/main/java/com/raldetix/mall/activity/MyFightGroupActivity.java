package com.raldetix.mall.activity;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*我的拼团（只是打开的页面：标题与返回）
* */
public class MyFightGroupActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "我的拼团";
    }
}
