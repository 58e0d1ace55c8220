/*
 * Plays a video full screen and lets the user save it to external storage. onCreate removes the
 * title bar and binds the views. It registers the player library's accelerometer listener for
 * automatic full screen, sets up the player with the "videoUrl" extra, loads the "videoPicpath"
 * image as the thumbnail and starts playback. The player's download button calls btnOnClick, which
 * fetches the file through xUtils while a horizontal progress dialog shows the percentage. The
 * dialog's button cancels the download through the shared cancelable field. The back button, the
 * player's back action and the system back key each unregister the sensor listener and release all
 * players.
 */
package com.example.admin.flycenterpro.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.ToastUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    Intent intent;
    @Bind(R.id.jcvideo_detail)
    JCVideoPlayerStandard jcvideo_detail;
    @Bind(R.id.back)
    ImageView back;
    /**
     * Set in onCreate; used as the Context for Glide and for the download toasts.
     */
    public static VideoPlayerActivity instance = null;
    JCVideoPlayer.JCAutoFullscreenListener mSensorEventListener;
    SensorManager mSensorManager;
    /**
     * Holds the request started by btnOnClick and stays null until a download begins, which is why
     * onDestroy checks it.
     */
    private Callback.Cancelable cancelable;

    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        instance=this;
        ButterKnife.bind(this);
        back.setOnClickListener(this);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        // Feeds accelerometer readings at the normal rate into the library's listener. Each exit
        // path unregisters it so it stops receiving events after the screen closes.
        mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        intent=getIntent();
        String videoUrl = intent.getStringExtra("videoUrl");
        String pic=intent.getStringExtra("videoPicpath");
        // The dialog has to exist before any download callback runs, because onStarted and
        // onLoading use it without checks.
        initProgressDialog();
        jcvideo_detail.setUp(videoUrl ,2,"");
        //开启下载功能
        jcvideo_detail.setListener(new JCVideoPlayerStandard.DownLoadClickListener() {
            @Override
            public void downloadClick() {
                btnOnClick(videoUrl);
            }

            @Override
            public void backClick() {
                mSensorManager.unregisterListener(mSensorEventListener);
                JCVideoPlayer.releaseAllVideos();
                finish();
            }
        });
        Glide.with(instance).load(pic).into(jcvideo_detail.thumbImageView);
        jcvideo_detail.startPlayLogic();

    }
    /**
     * 下载
     */
    private void btnOnClick(String videoUrl) {
        // Downloads videoUrl into Raldetix/download on external storage. The file is named by the
        // current time in milliseconds plus the URL's extension, so each download gets a new name.
        RequestParams params = new RequestParams(videoUrl);
        // For a URL ending in "a/b/clip.mp4", lastSegment is "clip.mp4" and substring is ".mp4".
        // If the last segment has no dot, the saved file gets no extension.
        String lastSegment = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        String substring = lastSegment.contains(".") ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "";
        // Resume is on and renaming is off, so the file keeps the exact save path set below.
        params.setAutoResume(true);
        params.setAutoRename(false);
        String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Raldetix" + File.separator + "download"  +File.separator;
        File file = new File(fileName);
        // mkdirs also creates any missing parent directories; its boolean result is not checked.
        if(!file.exists()) file.mkdirs();
        params.setSaveFilePath(fileName+System.currentTimeMillis()+substring);
        // Downloads run on an xUtils PriorityExecutor with a pool of two threads.
        params.setExecutor(new PriorityExecutor(2));
        params.setCancelFast(true);
        cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {}
            @Override
            public void onStarted() {
                progressDialog.show();
            }
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if(isDownloading){
                    // Multiplies before dividing, in long arithmetic, so no precision is lost
                    // early. For example, 2,500 of 10,000 bytes gives 250,000 / 10,000 = 25, and
                    // 9,999 of 10,000 truncates to 99.
                    int progress = (int)((current * 100)/total);
                    progressDialog.setProgress(progress);
                }
            }
            @Override
            public void onSuccess(File result) {
                ToastUtils.showToast(instance,"下载成功");
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progressDialog.dismiss();
                ToastUtils.showToast(instance,"下载失败");
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                progressDialog.dismiss();
            }
            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so this is the
                // only dismissal on the success path.
                progressDialog.dismiss();
            }
        });
    }



    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("下载文件");
        progressDialog.setMessage("玩命下载中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The negative button cancels the current request through the shared cancelable field,
        // which leads to onCancelled and onFinished dismissing the dialog.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "暂停",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelable.cancel();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Still runs after super.onBackPressed, because finishing only schedules the activity's
        // destruction.
        mSensorManager.unregisterListener(mSensorEventListener);
        JCVideoPlayer.releaseAllVideos();
    }
    @Override
    protected void onDestroy() {
        // Closes the dialog and stops any running download before the window goes away.
        progressDialog.dismiss();
        if (cancelable != null) cancelable.cancel();
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Same cleanup as backClick and onBackPressed: stop the sensor listener and
                // release the player before finishing.
                mSensorManager.unregisterListener(mSensorEventListener);
                JCVideoPlayer.releaseAllVideos();
                finish();
                break;
        }
    }
}
