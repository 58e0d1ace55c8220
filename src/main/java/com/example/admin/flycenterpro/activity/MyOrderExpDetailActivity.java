/*
 * Fetches one order for the "dd_id" extra and the current user, keeps the first returned item in
 * order, and renders it by borrowing a row view from MyOrderAdapter. It then writes the number,
 * type and review status below and calls showOrder. Subclasses use showOrder to act once order is
 * set. Clicks reaching this class close the page.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.MyOrderAdapter;
import com.example.admin.flycenterpro.model.MyOrderTeamModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

/*飞行体验订单详情：按 dd_id（订单的 zx_id）从服务器取这笔订单，用订单列表的行显示，下面是编号、类型与评价状态
* */
public class MyOrderExpDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until a 200 response arrives. Subclasses should read it only from showOrder onward.
     */
    protected MyOrderTeamModel.ItemsBean order;
    protected TextView tv_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        findViewById(R.id.ll_leftback).setOnClickListener(this);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        // Example: dd_id 42 for user 5 requests "MYORDERDETAIL?dd_id=42&user_id=5". A missing
        // extra sends 0.
        String url = StringUtils.BASEURL + "MYORDERDETAIL?dd_id=" + getIntent().getIntExtra("dd_id", 0) + "&user_id=" + MethodUtils.USERID;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "服务器异常");
            }

            @Override
            public void onResponse(String response) {
                MyOrderTeamModel model = new Gson().fromJson(response, MyOrderTeamModel.class);
                // On failure showOrder is never called and order stays null, so subclass controls
                // stay hidden.
                if (model.getStatus() != 200) {
                    tv_detail.setText("很抱歉，没有找到这笔订单");
                    return;
                }
                // Only the first item is used, even if more are returned.
                order = model.getItems().get(0);
                ViewGroup ll_order = (ViewGroup) findViewById(R.id.ll_order);
                // The adapter is built only to produce the row view for position 0, with ll_order
                // as parent. The row is then added to ll_order by hand.
                View row = new MyOrderAdapter(MyOrderExpDetailActivity.this, model.getItems(), null).getView(0, null, ll_order);
                // Hides the repeat icon that the list row normally shows.
                row.findViewById(R.id.iv_seeRepeat).setVisibility(View.GONE);
                ll_order.addView(row);
                // A non-empty FxtType marks a group order. For example, FxtType "A" shows
                // "飞行团（A）". Otherwise the order is shown as an experience, reviewed only when
                // YNpingl is exactly "yes".
                boolean team = order.getFxtType() != null && !order.getFxtType().isEmpty();
                tv_detail.setText("订单编号 : " + order.getZx_id() + "\n订单类型 : " + (team ? "飞行团（" + order.getFxtType() + "）"
                        : "飞行体验\n评价 : " + ("yes".equals(order.getYNpingl()) ? "已评价" : "未评价")));
                showOrder();
            }
        });
    }

    /** 订单取到之后调用（写评价的页面在这里打开输入框） */
    protected void showOrder() {
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered here. A subclass that registers other views must
        // handle their clicks before delegating to this method.
        finish();
    }
}
