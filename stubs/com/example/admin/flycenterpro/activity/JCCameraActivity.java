package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * Stand-in for the camera screen (the JCamera view; the camera is a device this host has not): 拍照
 * writes a plain placeholder picture and 录像 a placeholder video file, and hands it back as the
 * real screen does: result 101 with "path" (photo) or "url" (video); 103 when writing fails.
 */
public class JCCameraActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_action_page);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.tv_title)).setText("拍摄");
        ((TextView) findViewById(R.id.tv_info)).setText("轻触拍照，或录一段视频");
        ((TextView) findViewById(R.id.tv_first)).setText("拍照");
        ((TextView) findViewById(R.id.tv_second)).setText("录像");
        findViewById(R.id.tv_second).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_first).setOnClickListener(this);
        findViewById(R.id.tv_second).setOnClickListener(this);
        findViewById(R.id.ll_leftback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_leftback) {
            finish();
            return;
        }
        boolean photo = v.getId() == R.id.tv_first;
        File file = new File(getCacheDir(), "camera" + System.currentTimeMillis() + (photo ? ".png" : ".mp4"));
        try {
            FileOutputStream out = new FileOutputStream(file);
            if (photo) {
                Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.LTGRAY);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            }
            out.close();
            setResult(101, new Intent().putExtra(photo ? "path" : "url", file.getAbsolutePath()));
        } catch (IOException e) {
            setResult(103);
        }
        finish();
    }
}
