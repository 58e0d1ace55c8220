/*
 * Shows the paged news-flash list through ItemListActivity and opens ProductNewsDetailActivity for
 * a tapped item. When started with a kxId extra, it forwards straight to that detail page instead.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.example.admin.flycenterpro.adapter.MyFlyFastInfoHomeAdapter;
import com.example.admin.flycenterpro.model.FlyFastInfoHomeModel;
import com.example.admin.flycenterpro.utils.StringUtils;

/*飞行快讯：快讯列表，点一条看详情；带 kxId 时就是那条快讯的详情
* */
public class ProductNewsActivity extends ItemListActivity<FlyFastInfoHomeModel.ItemsBean> {

    public ProductNewsActivity() {
        // The array class is the element type handed to ItemListActivity for the list's items.
        super(FlyFastInfoHomeModel.ItemsBean[].class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("kxId")) {
            // Copying the incoming intent keeps kxId and any other extras for the detail page, and
            // finish takes this list off the back stack.
            startActivity(new Intent(getIntent()).setClass(this, ProductNewsDetailActivity.class));
            finish();
        }
    }

    @Override
    protected String pageTitle() {
        return "飞行快讯";
    }

    @Override
    protected String url(int yema) {
        return StringUtils.BASEURL + "PRODUCTNEWSLIST?yema=" + yema;
    }

    @Override
    protected BaseAdapter adapter() {
        MyFlyFastInfoHomeAdapter adapter = new MyFlyFastInfoHomeAdapter(this);
        adapter.setData(lists);
        return adapter;
    }

    @Override
    protected void open(FlyFastInfoHomeModel.ItemsBean item) {
        Intent intent = new Intent(this, ProductNewsDetailActivity.class);
        intent.putExtra("kxId", item.getKX_ID());
        startActivity(intent);
    }
}
