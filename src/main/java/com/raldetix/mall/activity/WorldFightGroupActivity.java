/*
 * Reuses the parent sale-list screen for the GoodsPT column. It writes "shopType" into the
 * launching intent, retitles the screen, and replaces the item click. A tapped goods row opens
 * CompanyShopDetailActivity in "pintuan" mode.
 */
package com.raldetix.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.raldetix.mall.model.FlyMallShopModel;

/*环球拼团：开团中的拼团商品（栏目 GoodsPT），点击以拼团方式打开商品详情
* */
public class WorldFightGroupActivity extends MallSaleListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Written into the intent before super.onCreate, so the extra is already present while the
        // parent runs its setup.
        getIntent().putExtra("shopType", "GoodsPT");
        super.onCreate(savedInstanceState);
        tv_title.setText("环球拼团");
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表头（横幅）和“加载更多”没有数据
                Object item = parent.getItemAtPosition(position);
                // Rows without a goods bean, such as the header and the load-more footer, fail
                // this instanceof check, and their taps do nothing.
                if (item instanceof FlyMallShopModel.ItemsBean) {
                    Intent intent = new Intent(WorldFightGroupActivity.this, CompanyShopDetailActivity.class);
                    // Passes the row's seller id under the key "sale_id".
                    intent.putExtra("sale_id", ((FlyMallShopModel.ItemsBean) item).getShangJiaID());
                    intent.putExtra("type", "pintuan");
                    startActivity(intent);
                }
            }
        });
    }
}
