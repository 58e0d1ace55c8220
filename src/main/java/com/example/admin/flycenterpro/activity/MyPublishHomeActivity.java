/*
 * Shows a menu of the current user's published content and opens the matching list screen for each
 * entry. onCreate binds the views, reads the stored user id through isLogin, then sets the
 * activity as click listener on all five views. onClick closes the screen for the back row, and
 * for each other row starts a new activity that carries that id as an extra.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;

public class MyPublishHomeActivity extends AppCompatActivity implements View.OnClickListener{
    Intent intent;
    @Bind(R.id.ll_leftback) LinearLayout ll_leftback;
    @Bind(R.id.rl_bbs) RelativeLayout rl_bbs;
     @Bind(R.id.rl_imageLibrary)RelativeLayout rl_imageLibrary;
    @Bind(R.id.rl_videoLibrary)RelativeLayout rl_videoLibrary;
    @Bind(R.id.rl_personLibrary) RelativeLayout rl_personLibrary;

    int userid;
    SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_home);
        ButterKnife.bind(this);
        // isLogin runs before the listeners are set, so userid already holds the stored value when
        // any tap is handled.
        isLogin();
        ll_leftback.setOnClickListener(this);
        rl_bbs.setOnClickListener(this);
        rl_imageLibrary.setOnClickListener(this);
        rl_videoLibrary.setOnClickListener(this);
        rl_personLibrary.setOnClickListener(this);

    }
    //檢驗是否已經登錄
    public void isLogin() {
        intent = getIntent();
        sp = this.getSharedPreferences("LoginMessage", 0);//获取sp对象
        // A missing key yields 0, and 0 is skipped below, so the field keeps its default 0; either
        // way, with no stored login userid stays 0.
        int userid = sp.getInt("userid",0);
        if(userid!=0){
            this.userid = userid;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.rl_bbs:
                intent = new Intent(MyPublishHomeActivity.this, PersonalSpaceActivity.class);
                // The personal space screen gets the id as a String under tauserId (42 becomes
                // "42"), while the three library screens below get it as an int under userid.
                intent.putExtra("tauserId", "" + userid);
                startActivity(intent);
                break;
            case R.id.rl_imageLibrary:
                //点击了图片库进入图片库发布列表界面,这里传一个存储的userid的值发多布列表的界面用来获取该用户的数据
                intent = new Intent(MyPublishHomeActivity.this,MyPublishImageActivity.class);
                intent.putExtra("userid",userid);
                startActivity(intent);
                break;
            case R.id.rl_videoLibrary:
                //点击了视频库进入视频库发布列表界面,这里传一个存储的userid的值发多布列表的界面用来获取该用户的数据
                intent = new Intent(MyPublishHomeActivity.this, MyPublishVideoActivity.class);
                intent.putExtra("userid",userid);
                startActivity(intent);
                break;
            case R.id.rl_personLibrary:
                //点击了个人履历进入个人履历发布列表界面,这里传一个存储的userid的值发多布列表的界面用来获取该用户的数据
                intent = new Intent(MyPublishHomeActivity.this, MyPublishPersonActivity.class);
                intent.putExtra("userid",userid);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
