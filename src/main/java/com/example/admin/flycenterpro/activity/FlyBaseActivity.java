/*
 * Lists flying bases. It gives ItemListActivity the CompanyJidiItemsBean array type, a FLYBASELIST
 * URL for each yema, a MyCompanyBaseAdapter over the inherited lists, and a tap action.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.example.admin.flycenterpro.adapter.MyCompanyBaseAdapter;
import com.example.admin.flycenterpro.model.FlyCompanyDetailModel;
import com.example.admin.flycenterpro.utils.StringUtils;

/*飞行基地：基地列表，点一个看基地详情
* */
public class FlyBaseActivity extends ItemListActivity<FlyCompanyDetailModel.ItemsBean.CompanyJidiItemsBean> {

    public FlyBaseActivity() {
        super(FlyCompanyDetailModel.ItemsBean.CompanyJidiItemsBean[].class);
    }

    @Override
    protected String pageTitle() {
        return "飞行基地";
    }

    @Override
    protected String url(int yema) {
        return StringUtils.BASEURL + "FLYBASELIST?yema=" + yema;
    }

    @Override
    protected BaseAdapter adapter() {
        return new MyCompanyBaseAdapter(this, lists);
    }

    @Override
    protected void open(FlyCompanyDetailModel.ItemsBean.CompanyJidiItemsBean item) {
        Intent intent = new Intent(this, FlyBaseDetailActivityNew.class);
        // fly_base_id is the key FlyBaseDetailActivityNew reads with getIntExtra. A missing value
        // becomes 0 there.
        intent.putExtra("fly_base_id", item.getJidi_ID());
        startActivity(intent);
    }
}
