package com.example.admin.flycenterpro.activity;

/*我发布的个人履历（只是打开的页面：标题与返回）
* */
public class MyPublishPersonActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "个人履历";
    }
}
