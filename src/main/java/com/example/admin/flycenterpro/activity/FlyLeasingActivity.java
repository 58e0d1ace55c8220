package com.example.admin.flycenterpro.activity;

/*飞机租赁
* */
public class FlyLeasingActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "飞机租赁";
    }
}
