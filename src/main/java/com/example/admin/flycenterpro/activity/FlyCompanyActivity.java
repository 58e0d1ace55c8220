/*
 * Lists flying companies. It gives ItemListActivity the CompanyNewComeModel.ItemsBean array type,
 * a FLYCOMPANYLIST URL for each yema and a MyXMHZAdapter filled with the inherited lists. A tapped
 * company opens its detail screen by ID.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.example.admin.flycenterpro.adapter.MyXMHZAdapter;
import com.example.admin.flycenterpro.model.CompanyNewComeModel;
import com.example.admin.flycenterpro.utils.StringUtils;

/*飞行公司：企业列表，点一家看企业详情
* */
public class FlyCompanyActivity extends ItemListActivity<CompanyNewComeModel.ItemsBean> {

    public FlyCompanyActivity() {
        super(CompanyNewComeModel.ItemsBean[].class);
    }

    @Override
    protected String pageTitle() {
        return "飞行公司";
    }

    @Override
    protected String url(int yema) {
        // yema is supplied by the base class; this method only appends it to the list endpoint.
        return StringUtils.BASEURL + "FLYCOMPANYLIST?yema=" + yema;
    }

    @Override
    protected BaseAdapter adapter() {
        MyXMHZAdapter adapter = new MyXMHZAdapter(this);
        adapter.setData(lists);
        return adapter;
    }

    @Override
    protected void open(CompanyNewComeModel.ItemsBean item) {
        Intent intent = new Intent(this, FlyCompanyDetailActivity.class);
        // FlyHostingActivity sends a company under the same companyId key, so both lists lead to
        // one detail screen.
        intent.putExtra("companyId", item.getID());
        startActivity(intent);
    }
}
