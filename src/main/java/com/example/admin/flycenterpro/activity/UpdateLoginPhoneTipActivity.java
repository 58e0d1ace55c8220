/*
 * Shows the current login phone from the "phonenum" extra and passes it on to
 * UpdateLoginPhoneActivity when the change button is tapped. The static instance holds the most
 * recently created page until that page is destroyed.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;

/*更换登录手机号前的提示页：显示当前号码，点“更换手机号”进入更换页
* */
public class UpdateLoginPhoneTipActivity extends AppCompatActivity implements View.OnClickListener {
    public static UpdateLoginPhoneTipActivity instance = null;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_login_phone_tip);
        instance = this;
        // A missing extra leaves phone null, which shows as the text null and is passed on as
        // null.
        phone = getIntent().getStringExtra("phonenum");
        ((TextView) findViewById(R.id.tv_phone)).setText("当前手机号码：" + phone);
        findViewById(R.id.ll_leftback).setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.tv_change:
                Intent intent = new Intent(instance, UpdateLoginPhoneActivity.class);
                intent.putExtra("phonenum", phone);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The check stops an older page that is being destroyed from clearing the reference a
        // newer page has set.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
