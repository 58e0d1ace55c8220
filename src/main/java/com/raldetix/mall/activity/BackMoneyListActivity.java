/*
 * Lists the user's shop orders with their refund amount and state, reloading from the
 * BACKMONEYLIST endpoint each time the screen resumes. Each row's action opens
 * ApplyBackMoneyActivity when the order has no refund record yet, or AddRefundVoucherActivity with
 * the record ID otherwise; both receive the order ID. The response is parsed with Gson into
 * BackMoneyModel and copied into items, the one list the adapter reads. tv_empty shows when that
 * list ends up empty.
 */
package com.raldetix.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款管理（“我的”页打开）：列出用户的商城订单和退款状态；未申请的可申请退款，已申请的可补交凭证
 */
public class BackMoneyListActivity extends AppCompatActivity {

    /**
     * 退款列表（BACKMONEYLIST）
     */
    public static class BackMoneyModel {
        /**
         * Gson fills these private fields by name from the JSON, so the field names must match the
         * response keys, including the capitalized ones in ItemsBean.
         */
        private int status;
        private List<ItemsBean> items;

        public int getStatus() {
            return status;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private int OrderID;
            /**
             * 0 selects the apply-for-refund action. Any other value is passed on as the record ID
             * for the voucher screen.
             */
            private int RefundRecordID;
            private String ShangjiaTitle;
            /**
             * The amount and state are displayed exactly as received, without formatting.
             */
            private String RefundAmount;
            private String RefundState;

            public int getOrderID() {
                return OrderID;
            }

            public int getRefundRecordID() {
                return RefundRecordID;
            }

            public String getShangjiaTitle() {
                return ShangjiaTitle;
            }

            public String getRefundAmount() {
                return RefundAmount;
            }

            public String getRefundState() {
                return RefundState;
            }
        }
    }

    ListView lv_backmoney;
    TextView tv_empty;
    /**
     * Final so the adapter and the callbacks always refer to the same list. load clears and
     * refills it rather than replacing it.
     */
    final List<BackMoneyModel.ItemsBean> items = new ArrayList<>();
    final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every text and the click listener are set again on each call.
            // This keeps a recycled row from showing another order's data.
            if (convertView == null) {
                convertView = LayoutInflater.from(BackMoneyListActivity.this).inflate(R.layout.item_back_money, parent, false);
            }
            final BackMoneyModel.ItemsBean item = items.get(position);
            ((TextView) convertView.findViewById(R.id.tv_goodsname)).setText(item.getShangjiaTitle());
            ((TextView) convertView.findViewById(R.id.tv_money)).setText(item.getRefundAmount());
            ((TextView) convertView.findViewById(R.id.tv_state)).setText(item.getRefundState());
            TextView tv_action = (TextView) convertView.findViewById(R.id.tv_action);
            // Example: a RefundRecordID of 0 shows the apply label. A value of 57 shows the
            // voucher label, and a tap sends bId 57.
            tv_action.setText(item.getRefundRecordID() == 0 ? "申请退款" : "补交凭证");
            tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (item.getRefundRecordID() == 0) {
                        intent = new Intent(BackMoneyListActivity.this, ApplyBackMoneyActivity.class);
                    } else {
                        intent = new Intent(BackMoneyListActivity.this, AddRefundVoucherActivity.class);
                        intent.putExtra("bId", item.getRefundRecordID());
                    }
                    intent.putExtra("orderId", item.getOrderID());
                    // The list does not depend on the returned result: coming back to this screen
                    // runs onResume, which reloads it.
                    startActivityForResult(intent, 100);
                }
            });
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_money_list);
        ((TextView) findViewById(R.id.tv_title)).setText("退款管理");
        findViewById(R.id.iv_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_backmoney = (ListView) findViewById(R.id.lv_backmoney);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_backmoney.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list after the user returns from the
        // apply or voucher screens.
        load();
    }

    private void load() {
        // Falls back to the user ID "0" when none is stored.
        String userid = SharePreferenceUtils.getParam(this, "userid", "0").toString();
        OkHttpClientManager.getAsyn(StringUtils.BASEURL + "BACKMONEYLIST?UserID=" + userid, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the old rows are kept, and the empty hint shows only if nothing was
                // loaded before.
                tv_empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                Toast.makeText(BackMoneyListActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                BackMoneyModel model = new Gson().fromJson(response, BackMoneyModel.class);
                // The list is cleared before the status check, so a non-200 status or missing
                // items empties the list and shows the empty hint.
                items.clear();
                if (model.getStatus() == 200 && model.getItems() != null) {
                    items.addAll(model.getItems());
                }
                // notifyDataSetChanged must follow every change to items so the ListView redraws
                // from the new contents.
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
