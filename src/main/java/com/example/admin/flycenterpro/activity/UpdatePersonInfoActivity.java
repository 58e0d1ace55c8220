package com.example.admin.flycenterpro.activity;

/*修改昵称（只是打开的页面：标题与返回）
* */
public class UpdatePersonInfoActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "修改昵称";
    }
}
