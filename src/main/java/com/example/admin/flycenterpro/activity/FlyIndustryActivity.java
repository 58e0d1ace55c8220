package com.example.admin.flycenterpro.activity;

/*航空产业园
* */
public class FlyIndustryActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "航空产业园";
    }
}
