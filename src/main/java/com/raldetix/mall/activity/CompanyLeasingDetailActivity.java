/*
 * Shows a shop leasing item on the goods detail screen by turning leasing_id into sale_id.
 */
package com.raldetix.mall.activity;

import android.os.Bundle;

/*店铺飞机租赁详情（leasing_id）：租赁是店铺的一件商品，按商品详情显示
* */
public class CompanyLeasingDetailActivity extends CompanyShopDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("sale_id", getIntent().getIntExtra("leasing_id", 0));
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which sets the title to 商品详情, so this text replaces it.
        tv_title.setText("租赁详情");
    }
}
