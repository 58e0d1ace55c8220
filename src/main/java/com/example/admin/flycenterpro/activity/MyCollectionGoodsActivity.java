/*
 * Gives the collection list its title and replaces the row click listener with one that opens the
 * detail page for a row's XXid. title and detail are package-private hooks that
 * MyCollectionShopActivity overrides to reuse this same click flow.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.admin.flycenterpro.model.MyCollectionModel;
import com.raldetix.mall.activity.CompanyShopDetailActivity;

/*收藏的产品：我的收藏里 type 为 goods 的一类（商品详情里收藏的商品），点一行进商品详情，长按删除
* */
public class MyCollectionGoodsActivity extends MyCollectionListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(title());
        // Runs after super.onCreate. A ListView keeps only one item click listener, so this
        // replaces any listener set earlier on the same list.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 底部“加载更多”一行没有数据
                Object item = parent.getItemAtPosition(position);
                // Any item that is not an ItemsBean, including null, is ignored.
                if (item instanceof MyCollectionModel.ItemsBean) {
                    startActivity(detail(((MyCollectionModel.ItemsBean) item).getXXid()));
                }
            }
        });
    }

    String title() {
        return "收藏的产品";
    }

    Intent detail(int id) {
        // Example: id 8 opens CompanyShopDetailActivity with "sale_id" 8.
        return new Intent(this, CompanyShopDetailActivity.class).putExtra("sale_id", id);
    }
}
