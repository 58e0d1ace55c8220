/*
 * Reuses the goods collection screen, overriding only the title and the detail intent: a tapped
 * row's id opens CompanyShopHomeActivity as "companyId".
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;

import com.raldetix.mall.activity.CompanyShopHomeActivity;

/*收藏的店铺：我的收藏里 type 为 shop 的一类（店铺页收藏的店铺），点一行进店铺，长按删除
* */
public class MyCollectionShopActivity extends MyCollectionGoodsActivity {

    @Override
    String title() {
        return "收藏的店铺";
    }

    @Override
    Intent detail(int id) {
        return new Intent(this, CompanyShopHomeActivity.class).putExtra("companyId", id);
    }
}
