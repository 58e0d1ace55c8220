/*
 * Manages the user's shipping addresses against the server. load fetches SHOPPINGADDRESSLIST into
 * two parallel lists, display text in rows and server ids in ids. The list view and its long-press
 * delete share these lists by index. Adding and deleting both go through send, which appends the
 * user id and reloads the list on status 200. After an add it also clears the form.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/*收货地址管理：列出用户的收货地址，上方填写收货人、手机号、详细地址添加，长按一条删除
* */
public class ShoppingAddressManagerActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText et_name, et_phone, et_address;
    /**
     * rows is the ArrayAdapter's own backing list, so it must be changed in place and followed by
     * notifyDataSetChanged, not replaced.
     */
    private final List<String> rows = new ArrayList<>();
    /**
     * ids.get(i) is the AddressID of rows.get(i); load fills both in the same loop to keep that
     * pairing.
     */
    private final List<Integer> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_address);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        findViewById(R.id.ll_leftback).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        ListView lv_address = (ListView) findViewById(R.id.lv_address);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        lv_address.setAdapter(adapter);
        lv_address.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // With setBtnText("取消", "删除"), the positive button is cancel and the negative one
                // is delete, so deletion sits in onNegative.
                DialogUIUtils.showAlertHorizontal(ShoppingAddressManagerActivity.this, "", "确定删除该地址吗?\n", new DialogUIListener() {
                    @Override
                    public void onPositive() {
                    }

                    @Override
                    public void onNegative() {
                        send("SHOPPINGADDRESSDELETE?AddressID=" + ids.get(position), "删除成功", "删除失败");
                    }
                }).setBtnText("取消", "删除").show();
                return true;
            }
        });
        load();
    }

    private void load() {
        OkHttpClientManager.getAsyn(StringUtils.BASEURL + "SHOPPINGADDRESSLIST?user_id=" + MethodUtils.USERID, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "服务器异常");
            }

            @Override
            public void onResponse(String response) {
                // Both lists are cleared only once a reply arrives, so a network error leaves the
                // old entries on screen.
                rows.clear();
                ids.clear();
                try {
                    // A reply without items gives an empty list and shows tv_empty. If an entry
                    // lacks a field, the rows read before it stay and the rest are dropped.
                    JSONArray items = new JSONObject(response).optJSONArray("items");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject a = items.getJSONObject(i);
                        ids.add(a.getInt("AddressID"));
                        // Each row reads as name, two spaces and phone, then the address on a
                        // second line.
                        rows.add(a.getString("Name") + "  " + a.getString("Phone") + "\n" + a.getString("Address"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                findViewById(R.id.tv_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** 添加或删除：成功后提示并重新列出 */
    private void send(final String path, final String ok, final String fail) {
        // path must already hold its query, since user_id is joined with &. Both callers start it
        // with the action name and ?.
        OkHttpClientManager.getAsyn(StringUtils.BASEURL + path + "&user_id=" + MethodUtils.USERID, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "服务器异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    boolean done = new JSONObject(response).getInt("status") == 200;
                    ToastUtils.showToast(getApplicationContext(), done ? ok : fail);
                    if (done) {
                        // Only an add clears the form, picked out by the action prefix of path.
                        if (path.startsWith("SHOPPINGADDRESSADD?")) {
                            et_name.setText("");
                            et_phone.setText("");
                            et_address.setText("");
                        }
                        load();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back and add share this handler, and any click that is not the back button is treated as
        // an add.
        if (v.getId() == R.id.ll_leftback) {
            finish();
            return;
        }
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        // Checks run in order, name and address first and then the phone via isMobileNO, so only
        // one message shows.
        if (name.isEmpty() || address.isEmpty()) {
            ToastUtils.showToast(getApplicationContext(), "请填写收货人和详细地址");
        } else if (!MethodUtils.isMobileNO(phone)) {
            ToastUtils.showToast(getApplicationContext(), "请输入正确的手机号");
        } else {
            try {
                // Name and address are URL-encoded as UTF-8, which every Java platform supports,
                // so the catch is not expected to run. The phone goes in as typed once it has
                // passed the check.
                send("SHOPPINGADDRESSADD?Name=" + URLEncoder.encode(name, "UTF-8") + "&Phone=" + phone + "&Address="
                        + URLEncoder.encode(address, "UTF-8"), "添加成功", "添加失败");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
