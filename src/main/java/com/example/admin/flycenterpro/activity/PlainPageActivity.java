package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;

/*只打开的页面：标题栏与返回
* */
public abstract class PlainPageActivity extends BaseActivity implements View.OnClickListener {

    protected abstract String pageTitle();

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_plain_page);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.tv_title)).setText(pageTitle());
        findViewById(R.id.ll_leftback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
