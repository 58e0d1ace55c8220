/*
 * Shows every recommended shop from the mall home data in a grid and opens a shop's home page when
 * its cell is tapped. The adapter and the click handler share the shops list, which is filled once
 * from the single request made in onCreate.
 */
package com.raldetix.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.raldetix.mall.adapter.MallHomeShopAdapter;
import com.raldetix.mall.model.MallHomeShowModel;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐店铺列表（商城首页“查看更多”打开）：商城首页数据里的全部推荐店铺，点击打开店铺首页
 */
public class CompanyShopListActivity extends AppCompatActivity {

    GridView gv_shops;
    /**
     * Shared by reference with the adapter, so adding to it and then notifying updates the grid.
     */
    final List<MallHomeShowModel.TJDianpuItemsBean> shops = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_shop_list);
        findViewById(R.id.iv_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gv_shops = (GridView) findViewById(R.id.gv_shops);
        gv_shops.setAdapter(new MallHomeShopAdapter(this, shops));
        gv_shops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CompanyShopListActivity.this, CompanyShopHomeActivity.class);
                // The grid has no header, so position indexes shops directly.
                intent.putExtra("companyId", shops.get(position).getCompanyID());
                startActivity(intent);
            }
        });
        // Fetches the whole mall home payload and uses only its recommended-shop part.
        OkHttpClientManager.getAsyn(StringUtils.MALLHOMESHOWLIST, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(CompanyShopListActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response) {
                MallHomeShowModel model = new Gson().fromJson(response, MallHomeShowModel.class);
                // A null shop list leaves the grid empty, and the empty notice is shown below.
                if (model.getTJDianpuItems() != null) {
                    shops.addAll(model.getTJDianpuItems());
                }
                ((MallHomeShopAdapter) gv_shops.getAdapter()).notifyDataSetChanged();
                // Only updated after a reply, so on a network error the notice keeps its
                // visibility from the layout.
                findViewById(R.id.tv_empty).setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
