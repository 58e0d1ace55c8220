package com.example.admin.flycenterpro.activity;

/*飞机托管
* */
public class FlyHostingActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "飞机托管";
    }
}
