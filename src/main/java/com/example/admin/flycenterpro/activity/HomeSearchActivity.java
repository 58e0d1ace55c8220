package com.example.admin.flycenterpro.activity;

/*搜索
* */
public class HomeSearchActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "搜索";
    }
}
