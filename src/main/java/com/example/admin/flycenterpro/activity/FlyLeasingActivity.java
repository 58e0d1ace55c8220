/*
 * Opens the mall's sale list fixed to the leasing category: the "shopType" extra is put on the
 * intent before super.onCreate runs.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;

import com.raldetix.mall.activity.MallSaleListActivity;

/*飞机租赁：商城的飞机租赁栏目
* */
public class FlyLeasingActivity extends MallSaleListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("shopType", "GoodsFjzulin");
        super.onCreate(savedInstanceState);
    }
}
