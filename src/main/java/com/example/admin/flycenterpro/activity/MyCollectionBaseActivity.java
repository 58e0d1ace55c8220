package com.example.admin.flycenterpro.activity;

/*收藏的基地（只是打开的页面：标题与返回）
* */
public class MyCollectionBaseActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "收藏的基地";
    }
}
