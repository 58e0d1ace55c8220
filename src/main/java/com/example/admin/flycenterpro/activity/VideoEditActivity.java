package com.example.admin.flycenterpro.activity;

/*视频裁剪
* */
public class VideoEditActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "视频裁剪";
    }
}
