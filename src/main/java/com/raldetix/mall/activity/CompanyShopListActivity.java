package com.raldetix.mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;

/**
 * 推荐店铺列表（商城首页“查看更多”打开）
 */
public class CompanyShopListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_plain);
        ((TextView) findViewById(R.id.tv_title)).setText("推荐店铺");
        findViewById(R.id.iv_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
