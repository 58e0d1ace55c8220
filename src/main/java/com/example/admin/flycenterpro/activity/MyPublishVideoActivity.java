package com.example.admin.flycenterpro.activity;

/*我发布的视频（只是打开的页面：标题与返回）
* */
public class MyPublishVideoActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "视频库";
    }
}
