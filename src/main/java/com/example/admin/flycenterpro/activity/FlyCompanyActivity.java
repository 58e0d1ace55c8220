package com.example.admin.flycenterpro.activity;

/*飞行公司
* */
public class FlyCompanyActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "飞行公司";
    }
}
