/*
 * Shows the latitude and longitude strings from the starting intent as one line of text, and the
 * back button closes the screen. The strings are not parsed or checked, so a missing extra appears
 * as the text null.
 */
package com.example.admin.flycenterpro.AMap;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;

/**
 * 位置页（extra "latitude"、"longitude"，均为字符串）：显示所给坐标。
 */
public class AMapLocationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_location);
        String latitude = getIntent().getStringExtra("latitude");
        String longitude = getIntent().getStringExtra("longitude");
        ((TextView) findViewById(R.id.tv_location)).setText("纬度 " + latitude + "，经度 " + longitude);
        // Back only finishes this screen and returns no result.
        findViewById(R.id.iv_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
