package com.example.admin.flycenterpro.activity;

/*消息推送设置（只是打开的页面：标题与返回）
* */
public class MySettingPushActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "消息推送设置";
    }
}
