package com.example.admin.flycenterpro.activity.personalspace;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*圈子
* */
public class CircleSpaceActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "圈子";
    }
}
