package com.raldetix.mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.interfaces.OnPayWayClickListener;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.SelectPayWayDialog;

/**
 * 确认订单：显示购买方式和数量；提交后选择支付方式。支付属于计费，没有支付服务可用，支付一律不成功
 */
public class ConfirmOrderActivity extends AppCompatActivity implements View.OnClickListener, OnPayWayClickListener {

    String type;
    String buyCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        type = getIntent().getStringExtra("type");
        buyCount = getIntent().getStringExtra("BuyCount");
        ((TextView) findViewById(R.id.tv_title)).setText("确认订单");
        ((TextView) findViewById(R.id.tv_ordertype)).setText(TextUtils.isEmpty(type) ? "单独购买" : "拼团购买");
        ((TextView) findViewById(R.id.tv_count)).setText("数量：" + buyCount);
        findViewById(R.id.iv_leftback).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            case R.id.tv_submit:
                new SelectPayWayDialog(this, "共" + buyCount + "件", this).show();
                break;
        }
    }

    @Override
    public void onItemPayClick(String payWay) {
        if (TextUtils.isEmpty(payWay)) {
            return;
        }
        // Stand-in for the payment SDK (billing): no payment service is available, so every
        // payment ends unpaid and the order is not placed.
        ToastUtils.showToast(this, "支付未完成");
    }
}
