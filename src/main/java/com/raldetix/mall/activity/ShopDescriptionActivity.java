/*
 * Loads one shop's profile by the "companyId" extra from the COMPANYSHOPINFO endpoint, without
 * blocking the UI thread. When the reply arrives, it fills the logo, name, intro, contact, phone
 * and address views from the first item of the reply. A network error, or a reply whose status is
 * not 200 or whose items are empty, only shows a toast, and the views keep their layout defaults.
 */
package com.raldetix.mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.raldetix.mall.model.CompanyShopInfoModel;
import com.squareup.okhttp.Request;

/**
 * 店铺简介（店铺菜单打开，extra companyId）：店铺标志、名字、简介和联系方式
 */
public class ShopDescriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_description);
        findViewById(R.id.iv_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra is appended as it is, with no encoding. If the extra is absent, string
        // concatenation puts the text "null" into the query.
        String url = StringUtils.BASEURL + "COMPANYSHOPINFO?companyId=" + getIntent().getStringExtra("companyId");
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(ShopDescriptionActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response) {
                CompanyShopInfoModel model = new Gson().fromJson(response, CompanyShopInfoModel.class);
                // Only status 200 together with at least one item counts as a shop. Every other
                // reply is reported as a shop that does not exist.
                if (model.getStatus() != 200 || model.getItems() == null || model.getItems().isEmpty()) {
                    ToastUtils.showToast(ShopDescriptionActivity.this, "该店铺不存在");
                    return;
                }
                // Only the first entry of items is shown, and any further entries are ignored.
                CompanyShopInfoModel.ItemsBean shop = model.getItems().get(0);
                // The views are looked up when the response arrives, so the layout must contain
                // all six ids. The contact lines get a Chinese label prefixed to the raw value.
                Glide.with(ShopDescriptionActivity.this).load(shop.getCompany_LogoPath()).into((ImageView) findViewById(R.id.iv_logo));
                ((TextView) findViewById(R.id.tv_name)).setText(shop.getCompany_name());
                ((TextView) findViewById(R.id.tv_intro)).setText(shop.getCompany_Intro());
                ((TextView) findViewById(R.id.tv_contact)).setText("联系人：" + shop.getContacts_people());
                ((TextView) findViewById(R.id.tv_phone)).setText("联系电话：" + shop.getContact_phone());
                ((TextView) findViewById(R.id.tv_address)).setText("地址：" + shop.getComtact_address());
            }
        });
    }
}
