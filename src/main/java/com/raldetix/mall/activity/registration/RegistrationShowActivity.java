/*
 * Shows an event web page from the "url" extra and offers a sign-up button. Sign-up depends on the
 * stored "userid" preference. An empty value or "0" means not logged in and opens the login
 * prompt. Any other value opens RegistrationActivity with the "activityId" extra, under request
 * code 100. When that screen returns RESULT_OK, this page closes too, and any other result leaves
 * it open.
 */
package com.raldetix.mall.activity.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;

/**
 * 活动页（extras url、activityId）：显示活动网页，“我要报名”进入报名表（需登录）
 */
public class RegistrationShowActivity extends AppCompatActivity implements View.OnClickListener {

    String url;
    int activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_show);
        url = getIntent().getStringExtra("url");
        // A missing extra gives 0, and 0 is passed on to the form unchanged.
        activityId = getIntent().getIntExtra("activityId", 0);
        ((TextView) findViewById(R.id.tv_title)).setText("活动详情");
        findViewById(R.id.iv_leftback).setOnClickListener(this);
        findViewById(R.id.tv_signup).setOnClickListener(this);
        WebView wv_activity = (WebView) findViewById(R.id.wv_activity);
        // With a plain WebViewClient set, links in the page load inside this WebView instead of
        // opening an external browser.
        wv_activity.setWebViewClient(new WebViewClient());
        // A missing or empty url leaves the WebView blank while the sign-up button still works.
        if (!TextUtils.isEmpty(url)) {
            wv_activity.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            case R.id.tv_signup:
                // The default "0" is read back when no user is stored, and the check below treats
                // it the same as an empty id.
                String userid = SharePreferenceUtils.getParam(this, "userid", "0").toString();
                if (TextUtils.isEmpty(userid) || userid.equals("0")) {
                    MethodUtils.loginTipForResult(this);
                    return;
                }
                Intent intent = new Intent(this, RegistrationActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("title", "活动报名");
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
