package com.example.admin.flycenterpro.activity;

/*评论
* */
public class FlyInfoCommonActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "评论";
    }
}
