/*
 * Lets the user either record a new video with the camera app or pick an existing one, then hands
 * its name and path to UploadVideoActivity inside a VideoInfoModel. For recording, the file name
 * and path are chosen before the camera starts and kept in fields. Those fields are saved and
 * restored across recreation, so the result can still be matched after the activity is rebuilt.
 * Picking uses ACTION_GET_CONTENT, turns the returned URI into a path with ContentUriUtil, and
 * names the file when the result arrives.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.VideoInfoModel;
import com.example.admin.flycenterpro.utils.ContentUriUtil;
import com.example.admin.flycenterpro.utils.FileUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SelectVideoModeActivity extends AppCompatActivity implements View.OnClickListener{
    public static SelectVideoModeActivity instance = null;
    /**
     * The two request codes tell onActivityResult whether a result comes from recording or from
     * picking.
     */
    private int REQUEST_CAPTURE_VIDEO = 1;
    private int REQUEST_SELECT_VIDEO = 2;

    @Bind(R.id.iv_newVideo)
    LinearLayout iv_newVideo;
    @Bind(R.id.iv_pickVideo)
    LinearLayout iv_pickVideo;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.ll_rightmenu)
    LinearLayout ll_rightmenu;
    /**
     * FILE_PATH is the full path the camera writes to and filename is its last part; both are set
     * in onClick just before capture starts.
     */
    String FILE_PATH, filename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video_mode);
        instance = this;
        // Restores the pending capture target; without it, a recreated activity would report null
        // for the recorded file.
        if (savedInstanceState != null) {
            filename = savedInstanceState.getString("filename");
            FILE_PATH = savedInstanceState.getString("FILE_PATH");
        }
        ButterKnife.bind(this);
        iv_newVideo.setOnClickListener(this);
        iv_pickVideo.setOnClickListener(this);
        ll_rightmenu.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filename", filename);
        outState.putString("FILE_PATH", FILE_PATH);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            VideoInfoModel bean = new VideoInfoModel();
            // A capture result is described by the stored fields rather than by data, since the
            // camera was told to write to FILE_PATH.
            if (requestCode == REQUEST_CAPTURE_VIDEO) {
                bean.setVideo_name(filename);
                bean.setVideo_data(FILE_PATH);
                Intent intent = new Intent(getApplicationContext(), UploadVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("videoinfo", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (requestCode == REQUEST_SELECT_VIDEO) {
                Uri uri = data.getData();
                String path = ContentUriUtil.getPath(getApplicationContext(), uri);
                // 视频名字使用当前系统时间加随机数
                String date = new SimpleDateFormat("yyyyMMddHHmmss",
                        Locale.CHINA).format(new Date());
                // The name is "android", then a 14-digit timestamp, then FileUtils.randomNum(),
                // then ".mp4", always ending in .mp4 whatever the picked file's real type.
                String pickFileName = "android" + date + FileUtils.randomNum() + ".mp4";
                bean.setVideo_name(pickFileName);
                bean.setVideo_data(path);
                Intent intent = new Intent(getApplicationContext(), UploadVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("videoinfo", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

    }
    /**
     * Queries the DATA column for the given URI and returns the first row's path, or null when
     * there are no rows; getColumnIndexOrThrow throws if that column is missing.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = { MediaStore.Video.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        if(cursor.moveToFirst()){
            int column_int = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            res = cursor.getString(column_int);
        }
        cursor.close();
        return res;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.ll_rightmenu:
                Intent intent =  new Intent(instance, StartPageActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_newVideo:
                // Capture is offered only when a camera feature is present; otherwise a toast is
                // shown.
                if (checkCameraHardware(this)) {
                    Intent intents = new Intent();
                    intents.setAction("android.media.action.VIDEO_CAPTURE");
                    intents.addCategory(Intent.CATEGORY_DEFAULT);
                    // A quality value of 0 asks the camera app for low-quality video.
                    intents.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    // 视频名字使用当前系统时间加随机数
                    String date = new SimpleDateFormat("yyyyMMddHHmmss",
                            Locale.CHINA).format(new Date());
                    filename = "android" + date + FileUtils.randomNum() + ".mp4";
                    // The folder is "<external storage>/FlyCenter/Video/", created if missing, and
                    // the file name is then appended to give the full output path.
                    FILE_PATH = SelectVideoModeActivity.GetFolder() + "Video/";
                    File folder = new File(FILE_PATH);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    FILE_PATH += filename;
                    File videoFile = new File(FILE_PATH);
                    // The file URI goes to the camera as EXTRA_OUTPUT, so the recording lands at
                    // FILE_PATH.
                    Uri uri = Uri.fromFile(videoFile);
                    intents.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intents, REQUEST_CAPTURE_VIDEO);
                } else
                    ToastUtils.showToast(getApplicationContext(),"摄像头不存在");
                break;
            case R.id.iv_pickVideo:
                Intent intentVideo = new Intent();
                // Accepts any video MIME type from any app that can provide content.
                intentVideo.setType("video/*");
                intentVideo.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intentVideo, REQUEST_SELECT_VIDEO);
                break;
            default:
                break;
        }
    }
    /**
     * Returns the absolute path of the FlyCenter folder on external storage with a trailing "/",
     * creating the folder first if it is absent.
     */
    public static String GetFolder() {
        File fileFolder = new File(Environment.getExternalStorageDirectory()
                + "/FlyCenter");
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        return fileFolder.getAbsolutePath() + "/";
    }
    /** Check if this device has a camera */
    private boolean checkCameraHardware(Context context) {
        // FEATURE_CAMERA reports a back-facing camera, so this result is exactly whether the
        // device has one.
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

}
