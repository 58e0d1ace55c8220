package com.example.admin.flycenterpro.activity.message;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*待处理事项
* */
public class PendingThingsActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "待处理事项";
    }
}
