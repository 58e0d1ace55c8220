/*
 * Lists flying documents. Each item in the reply is read into a Material, row gives its title and
 * time as the row's two strings, and a tap passes fly_id and title to the detail screen.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;

import com.example.admin.flycenterpro.utils.StringUtils;

/*飞行资料：资料列表，点一份看资料详情
* */
public class FlyDataActivity extends ItemListActivity<FlyDataActivity.Material> {

    /** 一份资料（FLYDATALIST、FLYDATADETAIL）；url 是它的页面 */
    public static class Material {
        int fly_id;
        String title;
        String time;
        /**
         * url is not used in the list. FlyDataDetailActivity reads this class from its detail
         * reply and loads url from there.
         */
        String url;
    }

    public FlyDataActivity() {
        super(Material[].class);
    }

    @Override
    protected String pageTitle() {
        return "飞行资料";
    }

    @Override
    protected String url(int yema) {
        return StringUtils.BASEURL + "FLYDATALIST?yema=" + yema;
    }

    @Override
    protected String[] row(Material item) {
        return new String[]{item.title, item.time};
    }

    @Override
    protected void open(Material item) {
        Intent intent = new Intent(this, FlyDataDetailActivity.class);
        intent.putExtra("fly_id", item.fly_id);
        // The title is passed so the detail screen can show it at once, before its own request
        // returns the server's title.
        intent.putExtra("title", item.title);
        startActivity(intent);
    }
}
