package com.example.admin.flycenterpro.activity;

/*飞行资讯
* */
public class FlyInformationActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "飞行资讯";
    }
}
