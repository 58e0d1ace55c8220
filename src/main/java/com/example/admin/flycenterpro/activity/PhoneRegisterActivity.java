package com.example.admin.flycenterpro.activity;

/*手机号注册（只是打开的页面：标题与返回）
* */
public class PhoneRegisterActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "手机号注册";
    }
}
