package com.example.admin.flycenterpro.activity.personalspace;

import com.example.admin.flycenterpro.activity.PlainPageActivity;

/*好友动态
* */
public class FriendsCircleActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "好友动态";
    }
}
