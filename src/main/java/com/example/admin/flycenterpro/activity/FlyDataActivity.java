package com.example.admin.flycenterpro.activity;

/*飞行资料
* */
public class FlyDataActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "飞行资料";
    }
}
