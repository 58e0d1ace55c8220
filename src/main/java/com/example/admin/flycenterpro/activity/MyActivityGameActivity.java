/*
 * Shows the events the current user has registered for, fetched once from MYREGISTER using
 * MethodUtils.USERID. On a 200 response with at least one item, a new MyRegisterAdapter is set
 * with those items and the empty text is hidden. Any other response shows the empty text. A
 * network failure only shows a toast.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.MyRegisterAdapter;
import com.example.admin.flycenterpro.model.MyRegisterModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

/*我的赛事活动：我报名的活动
* */
public class MyActivityGameActivity extends AppCompatActivity {
    private ListView lv_register;
    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_activity_game);
        findViewById(R.id.ll_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_register = (ListView) findViewById(R.id.lv_register);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // Only page 0 is ever requested here. For example, user id 5 sends "?user_id=5&yema=0".
        String url = StringUtils.MYREGISTER + "?user_id=" + MethodUtils.USERID + "&yema=0";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Neither the list nor the empty text is touched here, so they stay as the layout
                // defines them.
                ToastUtils.showToast(getApplicationContext(), "服务器异常");
            }

            @Override
            public void onResponse(String response) {
                MyRegisterModel model = new Gson().fromJson(response, MyRegisterModel.class);
                // Short-circuit order matters: the null check on items runs before size() is read.
                if (model.getStatus() == 200 && model.getItems() != null && model.getItems().size() > 0) {
                    // The adapter is created once, only on success, from that response's items.
                    lv_register.setAdapter(new MyRegisterAdapter(MyActivityGameActivity.this, model.getItems()));
                    tv_empty.setVisibility(View.GONE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
