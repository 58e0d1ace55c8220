package com.example.admin.flycenterpro.activity;

/*飞机维修
* */
public class FlyRepairActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "飞机维修";
    }
}
