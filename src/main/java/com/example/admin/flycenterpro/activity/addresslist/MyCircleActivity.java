package com.example.admin.flycenterpro.activity.addresslist;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*我的圈子（只是打开的页面：标题与返回）
* */
public class MyCircleActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "我的圈子";
    }
}
