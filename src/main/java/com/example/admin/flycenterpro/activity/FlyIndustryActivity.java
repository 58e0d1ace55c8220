/*
 * Lists aviation industry parks, asking FLYINDUSTRYLIST for each yema and showing each park's name
 * and address. No open override is given here.
 */
package com.example.admin.flycenterpro.activity;

import com.example.admin.flycenterpro.utils.StringUtils;

/*航空产业园：产业园列表（名称与所在地）
* */
public class FlyIndustryActivity extends ItemListActivity<FlyIndustryActivity.Park> {

    /** 一个产业园（FLYINDUSTRYLIST） */
    public static class Park {
        String park_name;
        String park_address;
    }

    public FlyIndustryActivity() {
        super(Park[].class);
    }

    @Override
    protected String pageTitle() {
        return "航空产业园";
    }

    @Override
    protected String url(int yema) {
        return StringUtils.BASEURL + "FLYINDUSTRYLIST?yema=" + yema;
    }

    @Override
    protected String[] row(Park item) {
        // The two strings are the park name and its address, in that order.
        return new String[]{item.park_name, item.park_address};
    }
}
