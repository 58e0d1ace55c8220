package com.example.admin.flycenterpro.activity.addresslist;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*发现圈子
* */
public class MyCircleFindActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "发现圈子";
    }
}
