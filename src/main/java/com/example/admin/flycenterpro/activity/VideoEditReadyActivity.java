/*
 * Shows a thumbnail of the video whose path arrives in the "videoPath" extra, and offers three
 * actions: go back, play the video in VideoPlayerActivity, or edit it in VideoEditActivity. The
 * editor is started for a result with request code 200. When it returns RESULT_OK, the clipped
 * path is added to this screen's own launching intent and passed back to the caller, so this
 * screen is a pass-through step between its caller and the editor.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.qqtheme.framework.util.ScreenUtils;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.ThumbnailUtil;

public class VideoEditReadyActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.uVideoView)
    ImageView uVideoView;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.iv_bofang)
    ImageView iv_bofang;
    Intent intent;
    String videoPath;
    /**
     * Set in onCreate before initView runs; initView uses it as the Context for screen size, and
     * the click handlers use it to build intents.
     */
    public static VideoEditReadyActivity instance = null;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit_ready);
        ButterKnife.bind(this);
        instance = this;
        initView();
    }

    private void initView() {

        intent = getIntent();
        videoPath = intent.getStringExtra("videoPath");
        // The thumbnail is requested at the full screen width and height in pixels.
        Bitmap video_thumb_path = ThumbnailUtil.getVideoThumbnail(videoPath, ScreenUtils.widthPixels(instance),
                ScreenUtils.heightPixels(instance), 1);
        uVideoView.setImageBitmap(video_thumb_path);
        ll_leftback.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        iv_bofang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.tv_edit:
                intent = new Intent(instance, VideoEditActivity.class);
                intent.putExtra("videoUrl", videoPath);
                // The code 200 must match the check in onActivityResult, or the clipped path is
                // never passed on.
                startActivityForResult(intent, 200);
                break;
            case R.id.iv_bofang:
                intent = new Intent(instance, VideoPlayerActivity.class);
                intent.putExtra("videoUrl", videoPath);
                // The player loads this extra into its thumbnail view with Glide, so here it gets
                // the video path itself.
                intent.putExtra("videoPicpath", videoPath);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                // Reuses the intent that started this screen as the result, so its original extras
                // go back together with "clipVideoPath". Any other code, or a cancelled edit,
                // leaves this screen open with no result set.
                Intent intent = getIntent();
                String clipVideoPath = data.getStringExtra("clipVideoPath");
                intent.putExtra("clipVideoPath", clipVideoPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
