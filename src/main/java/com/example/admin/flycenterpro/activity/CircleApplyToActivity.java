/*
 * Sends a request to join a circle. The group id comes from the intent, and it is sent in a GET
 * query with the stored user id and the typed reason, which is URL-encoded. The server's msg is
 * shown as a toast. The screen closes only on status 200; a network error or an unexpected reply
 * leaves it open with an error toast.
 */
package com.example.admin.flycenterpro.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.TimerUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

/*申请加入圈子：附一句申请理由发给圈主，圈主在待处理事项里同意或拒绝
* */
public class CircleApplyToActivity extends BaseActivity implements View.OnClickListener {
    EditText et_message;
    String groupId;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_circle_apply_to);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // Read once at creation; if the extra is absent it stays null and is sent as the text
        // null.
        groupId = getIntent().getStringExtra("groupId");
    }

    @Override
    protected void setUpView() {
        et_message = (EditText) findViewById(R.id.et_message);
        findViewById(R.id.ll_leftback).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_leftback) {
            finish();
        } else if (TimerUtils.isFastClick()) {
            // When no user id is stored, the default "0" is sent.
            String userid = SharePreferenceUtils.getParam(this, "userid", "0").toString();
            // Only the message is encoded, so spaces or & in the reason cannot split the query;
            // the ids are appended as they are.
            String url = StringUtils.BASEURL + "CIRCLEAPPLYTO?GroupID=" + groupId + "&userID=" + userid
                    + "&message=" + Uri.encode(et_message.getText().toString().trim());
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.showToast(CircleApplyToActivity.this, "服务器异常");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject o = new JSONObject(response);
                        ToastUtils.showToast(CircleApplyToActivity.this, o.getString("msg"));
                        // A missing msg key throws before any toast. A missing status key throws
                        // after the msg toast, so both that toast and the failure toast appear.
                        if (o.getInt("status") == 200) {
                            finish();
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(CircleApplyToActivity.this, "申请失败");
                    }
                }
            });
        }
    }
}
