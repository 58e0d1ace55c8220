package com.example.admin.flycenterpro.activity.personalspace;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*分享到飞圈：选择圈子
* */
public class SelectCircleShareNActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "选择圈子";
    }
}
