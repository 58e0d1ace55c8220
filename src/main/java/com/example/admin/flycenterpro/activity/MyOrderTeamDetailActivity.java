package com.example.admin.flycenterpro.activity;

/*飞行团订单详情：与飞行体验订单详情同一个页面（dd_id 同样是订单的 zx_id）
* */
public class MyOrderTeamDetailActivity extends MyOrderExpDetailActivity {
}
