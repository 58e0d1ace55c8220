/*
 * Shows the current user's circles by reusing FollowSpaceActivity: the launch intent gets type
 * "QuanZu" and tauserId set to the stored user id, or "0" when none is stored.
 */
package com.example.admin.flycenterpro.activity.addresslist;

import android.os.Bundle;

import com.example.admin.flycenterpro.activity.personalspace.FollowSpaceActivity;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;

/*我的圈子：当前用户加入的圈子（关注/粉丝/圈子列表页的“圈子”一栏），点一行进入圈子空间
* */
public class MyCircleActivity extends FollowSpaceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are written before super.onCreate so they are already in the intent while the
        // parent is created.
        getIntent().putExtra("type", "QuanZu").putExtra("tauserId", SharePreferenceUtils.getParam(this, "userid", "0").toString());
        super.onCreate(savedInstanceState);
    }
}
