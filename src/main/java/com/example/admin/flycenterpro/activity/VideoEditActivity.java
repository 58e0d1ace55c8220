/*
 * Lets the user trim a video in a reused action-page layout: the title, info text and single
 * button are relabelled, and the button and the back area share one click handler. A back click
 * finishes without a result. Any other click asks FfmpegTool to clip videoUrl into the app's cache
 * directory. Its callback either returns the clip path and closes the page, or shows a failure
 * toast and leaves the page open for another try.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.esay.ffmtool.FfmpegTool;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.ToastUtils;

/*视频裁剪：把 extra "videoUrl" 的视频截成前 10 秒，RESULT_OK 带回 "clipVideoPath"
* */
public class VideoEditActivity extends BaseActivity implements View.OnClickListener {
    String videoUrl;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_action_page);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        videoUrl = getIntent().getStringExtra("videoUrl");
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.tv_title)).setText("视频裁剪");
        ((TextView) findViewById(R.id.tv_info)).setText("截取视频的前 10 秒");
        ((TextView) findViewById(R.id.tv_first)).setText("完成");
        findViewById(R.id.tv_first).setOnClickListener(this);
        findViewById(R.id.ll_leftback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only two views are registered with this listener, so every click that is not the back
        // area comes from the done button.
        if (v.getId() == R.id.ll_leftback) {
            finish();
            return;
        }
        // The output directory is the cache path with a trailing slash, and 0 and 10 select the
        // first ten seconds that the page text announces.
        FfmpegTool.getInstance(this).clipVideo(videoUrl, getCacheDir().getAbsolutePath() + "/", 0, 10, 2,
                new FfmpegTool.VideoResult() {
                    @Override
                    public void clipResult(int code, String message, String videoPath, boolean isSucess, int type) {
                        if (isSucess) {
                            setResult(RESULT_OK, new Intent().putExtra("clipVideoPath", videoPath));
                            finish();
                        } else {
                            ToastUtils.showToast(VideoEditActivity.this, "裁剪失败");
                        }
                    }
                });
    }
}
