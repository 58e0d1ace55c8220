package com.example.admin.flycenterpro.activity;

/*拍照/录像
* */
public class JCCameraActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "拍摄";
    }
}
