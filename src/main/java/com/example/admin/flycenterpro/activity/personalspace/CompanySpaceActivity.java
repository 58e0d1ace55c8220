package com.example.admin.flycenterpro.activity.personalspace;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;

/**
 * 企业圈（extra "companyId"、"companyName"）：标题显示企业名。
 */
public class CompanySpaceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_space);
        String companyName = getIntent().getStringExtra("companyName");
        if (companyName != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(companyName);
        }
        findViewById(R.id.iv_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
