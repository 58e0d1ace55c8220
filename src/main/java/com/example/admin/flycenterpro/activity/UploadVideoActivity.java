/*
 * Uploads a chosen video with a title the user enters. setUpData reads the VideoInfoModel from the
 * "videoinfo" extra, and setUpView needs it already set to show the file name. A tap on 上传 checks
 * the title and reads the whole file as Base64 through SelectCircleShareActivity.fileToBase64. It
 * then posts the data as a JSON body to UPLOADVIDEO with xUtils, keeping the button disabled while
 * the request is out.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.SelectCircleShareActivity;
import com.example.admin.flycenterpro.model.VideoInfoModel;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.JsonObject;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/*上传视频：把 SelectVideoModeActivity 选中或拍摄的视频（extra "videoinfo"）连同标题传到我的视频库
* */
public class UploadVideoActivity extends BaseActivity implements View.OnClickListener {
    VideoInfoModel video;
    EditText et_title;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_action_page);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        video = (VideoInfoModel) getIntent().getSerializableExtra("videoinfo");
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.tv_title)).setText("上传视频");
        ((TextView) findViewById(R.id.tv_info)).setText(video.getVideo_name());
        et_title = (EditText) findViewById(R.id.et_title);
        et_title.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_first)).setText("上传");
        findViewById(R.id.tv_first).setOnClickListener(this);
        findViewById(R.id.ll_leftback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_leftback) {
            finish();
            return;
        }
        if (et_title.getText().toString().trim().isEmpty()) {
            ToastUtils.showToast(this, "请输入视频标题");
            return;
        }
        // The file path comes from getVideo_data, and a null result from fileToBase64 is taken to
        // mean the file was not found.
        String data = SelectCircleShareActivity.fileToBase64(new File(video.getVideo_data()));
        if (data == null) {
            ToastUtils.showToast(this, "未找到要上传的视频");
            return;
        }
        JsonObject body = new JsonObject();
        // The user id is read from the shared preference userid as text, with "0" when none is
        // stored.
        body.addProperty("user_id", SharePreferenceUtils.getParam(this, "userid", "0").toString());
        body.addProperty("title", et_title.getText().toString().trim());
        body.addProperty("videoname", video.getVideo_name());
        body.addProperty("videodata", data);
        RequestParams params = new RequestParams(StringUtils.BASEURL + "UPLOADVIDEO");
        // setAsJsonContent sends the body as JSON instead of form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        // Disabling the button blocks a second upload while this one runs. It is re-enabled only
        // through onError, since success closes the page.
        v.setEnabled(false);
        final View button = v;
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Success is a substring match on "status":200 written without spaces, so a reply
                // formatted as "status": 200 goes to the failure branch.
                if (s.contains("\"status\":200")) {
                    ToastUtils.showToast(UploadVideoActivity.this, "上传成功");
                    finish();
                } else {
                    // Reusing onError gives a non-200 reply the same toast and button re-enable as
                    // a network failure.
                    onError(null, false);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showToast(UploadVideoActivity.this, "上传失败");
                button.setEnabled(true);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
