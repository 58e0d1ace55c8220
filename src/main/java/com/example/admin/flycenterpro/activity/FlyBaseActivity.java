package com.example.admin.flycenterpro.activity;

/*飞行基地
* */
public class FlyBaseActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "飞行基地";
    }
}
