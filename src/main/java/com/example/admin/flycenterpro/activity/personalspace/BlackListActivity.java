package com.example.admin.flycenterpro.activity.personalspace;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*黑名单（只是打开的页面：标题与返回）
* */
public class BlackListActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "黑名单";
    }
}
