package com.example.admin.flycenterpro.activity;

/*飞行资讯：FlyInformationActivity1 的资讯列表
* */
public class FlyInformationActivity extends FlyInformationActivity1 {
}
