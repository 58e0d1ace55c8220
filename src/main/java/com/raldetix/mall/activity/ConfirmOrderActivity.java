/*
 * Shows an order summary for one item, then asks for a payment method. onCreate displays the
 * purchase mode and count from the extras and starts loadGoods. loadGoods fetches the item by its
 * shangjiaId extra and fills in the title, spec, unit price and total. Submitting opens
 * SelectPayWayDialog, which reports the chosen method back through onItemPayClick.
 */
package com.raldetix.mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.interfaces.OnPayWayClickListener;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.SelectPayWayDialog;
import com.google.gson.Gson;
import com.raldetix.mall.model.MallSaleDetailModel;
import com.squareup.okhttp.Request;

import java.math.BigDecimal;

/**
 * 确认订单：显示购买方式、商品、规格、单价、数量和合计；提交后选择支付方式。支付属于计费，没有支付服务可用，支付一律不成功
 */
public class ConfirmOrderActivity extends AppCompatActivity implements View.OnClickListener, OnPayWayClickListener {

    /**
     * A non-empty type means a group purchase, which changes both the label and which price is
     * used.
     */
    String type;
    /**
     * Kept as text: it is shown as given and parsed only when the total is computed.
     */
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
        loadGoods();
    }

    /** The goods and its chosen spec from the goods detail: title, spec, unit price and total. */
    private void loadGoods() {
        String url = StringUtils.BASEURL + "MALLSALEDETAIL?sale_id=" + getIntent().getIntExtra("shangjiaId", 0);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(ConfirmOrderActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response) {
                MallSaleDetailModel model = new Gson().fromJson(response, MallSaleDetailModel.class);
                if (model.getStatus() != 200 || model.getItems() == null || model.getItems().isEmpty()) {
                    ToastUtils.showToast(ConfirmOrderActivity.this, "该商品不存在");
                    return;
                }
                MallSaleDetailModel.ItemsBean goods = model.getItems().get(0);
                boolean group = !TextUtils.isEmpty(type);
                String spec = "";
                // The item-level price is the default when no spec matches.
                String price = group ? goods.getPintuan_Price() : goods.getShouMaiPrice();
                int guigeId = getIntent().getIntExtra("ShangjGuigeID", 0);
                // Scans every spec; when more than one has the chosen id, the last match wins.
                // With no match, the spec stays empty and the item-level price stays.
                for (MallSaleDetailModel.ItemsBean.GuigeItemsBean g : goods.getGuigeItems()) {
                    if (g.getShangjGuigeID() == guigeId) {
                        spec = g.getGuigeName();
                        price = group ? g.getPintuanPrice() : g.getShouMaiPrice();
                    }
                }
                ((TextView) findViewById(R.id.tv_goods)).setText(goods.getShangjTitle());
                ((TextView) findViewById(R.id.tv_spec)).setText("规格：" + spec);
                ((TextView) findViewById(R.id.tv_price)).setText("单价：¥" + price);
                try {
                    // BigDecimal keeps decimal prices exact, so "12.50" times "3" gives 37.50 with
                    // no floating-point rounding.
                    BigDecimal total = new BigDecimal(price).multiply(new BigDecimal(buyCount));
                    ((TextView) findViewById(R.id.tv_total)).setText("合计：¥" + total.toPlainString());
                } catch (RuntimeException e) {
                    ((TextView) findViewById(R.id.tv_total)).setText("合计：线下询价");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            case R.id.tv_submit:
                // This activity is passed as the listener, so the choice comes back to
                // onItemPayClick.
                new SelectPayWayDialog(this, "共" + buyCount + "件", this).show();
                break;
        }
    }

    @Override
    public void onItemPayClick(String payWay) {
        // An empty payment method is ignored and no message is shown.
        if (TextUtils.isEmpty(payWay)) {
            return;
        }
        // Stand-in for the payment SDK (billing): no payment service is available, so every
        // payment ends unpaid and the order is not placed.
        ToastUtils.showToast(this, "支付未完成");
    }
}
