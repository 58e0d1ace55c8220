package com.example.admin.flycenterpro.activity.personalspace;

/*分享到飞圈：选择圈子（分享面板打开它，带 share=true；选圈与分享同 SelectCircleShareActivity）
* */
public class SelectCircleShareNActivity extends SelectCircleShareActivity {
}
