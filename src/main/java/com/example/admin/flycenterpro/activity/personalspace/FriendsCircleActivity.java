/*
 * Reuses CircleSpaceActivity's feed screen and changes only its hooks: a fixed title, a
 * FRIENDSCIRCLE URL keyed by the stored user id and page, an empty header step, and a friendsSpace
 * state for the detail screen.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.content.Intent;

import com.example.admin.flycenterpro.utils.StringUtils;

/*好友动态：我关注的人发布的动态，与圈子空间同样的动态列表，没有圈子头部
* */
public class FriendsCircleActivity extends CircleSpaceActivity {
    @Override
    protected String pageTitle() {
        return "好友动态";
    }

    @Override
    protected String pageUrl(int page) {
        return StringUtils.BASEURL + "FRIENDSCIRCLE?MyuserID=" + userid + "&yema=" + page;
    }

    @Override
    protected void initHeader() {
    }

    @Override
    protected void detailExtras(Intent intent) {
        intent.putExtra("state", "friendsSpace");
    }
}
