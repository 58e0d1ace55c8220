/*
 * Shows search results through the goods-list screen: it blanks the shopType extra on the intent
 * before the parent's onCreate runs, then retitles the screen.
 */
package com.raldetix.mall.activity;

import android.os.Bundle;

/*商城搜索结果：所有栏目里标题含 FlySaleFilterModel.SearchText 的商品，列表、筛选、分页同栏目列表
* */
public class MallHomeSearchActivity extends MallSaleListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 空栏目即不限栏目
        getIntent().putExtra("shopType", "");
        super.onCreate(savedInstanceState);
        tv_title.setText("搜索结果");
    }
}
