package com.example.admin.flycenterpro.activity;

/*查看图片
* */
public class PhotoViewMineActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "查看图片";
    }
}
