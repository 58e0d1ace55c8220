package com.example.admin.flycenterpro.activity.rongcloud;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*转发给好友
* */
public class ForwardActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "选择好友";
    }
}
