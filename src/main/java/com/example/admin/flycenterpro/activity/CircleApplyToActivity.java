package com.example.admin.flycenterpro.activity;

/*申请加入圈子
* */
public class CircleApplyToActivity extends PlainPageActivity {
    @Override
    protected String pageTitle() {
        return "申请加入";
    }
}
