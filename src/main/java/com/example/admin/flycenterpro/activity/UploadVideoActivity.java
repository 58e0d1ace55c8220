package com.example.admin.flycenterpro.activity;

/*上传视频
* */
public class UploadVideoActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "上传视频";
    }
}
