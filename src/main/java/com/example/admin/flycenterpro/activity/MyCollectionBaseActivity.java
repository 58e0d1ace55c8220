package com.example.admin.flycenterpro.activity;

/*收藏的基地：我的收藏里 type 为 Fxjd 的一类，由 MyCollectionListActivity 列出，点一行进基地详情
* */
public class MyCollectionBaseActivity extends MyCollectionListActivity {
}
