/*
 * Edits the user's nickname on a screen borrowed from the email editor layout, with its tv_mark
 * hidden. A save trims the text, rejects empty input, and sends UPDATEPERSONINFO with the user id,
 * DTM and the encoded nickname. On status 200 it returns RESULT_OK and closes; otherwise it shows
 * a failure toast and stays.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*修改昵称：原昵称由 extra nickname 带入，不能为空；保存成功返回 RESULT_OK，资料页重新读取
* */
public class UpdatePersonInfoActivity extends AppCompatActivity implements View.OnClickListener {
    EditText et_inputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_email);
        ((TextView) findViewById(R.id.tv_title)).setText("修改昵称");
        findViewById(R.id.tv_mark).setVisibility(View.GONE);
        et_inputText = (EditText) findViewById(R.id.et_inputText);
        et_inputText.setHint("请输入昵称");
        // A missing extra gives null, which the text field shows as empty.
        et_inputText.setText(getIntent().getStringExtra("nickname"));
        findViewById(R.id.ll_leftback).setOnClickListener(this);
        findViewById(R.id.ll_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_leftback) {
            finish();
            return;
        }
        // Trimming first means a nickname of spaces only counts as empty.
        String nickname = et_inputText.getText().toString().trim();
        if (nickname.isEmpty()) {
            ToastUtils.showToast(this, "昵称不能为空");
            return;
        }
        String url;
        try {
            // URL encoding turns spaces into + and Chinese characters into percent-encoded UTF-8
            // bytes, so they survive the query string.
            url = StringUtils.UPDATEPERSONINFO + "?user_id=" + MethodUtils.USERID + "&DTM=" + MethodUtils.DTM
                    + "&user_nincheng=" + URLEncoder.encode(nickname, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is supported on every Java platform, so this branch is not expected to run; if
            // it did, the tap would do nothing.
            return;
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "修改失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (new JSONObject(response).getInt("status") == 200) {
                        ToastUtils.showToast(getApplicationContext(), "修改成功");
                        // The empty intent carries no data, so the caller only learns that the
                        // save succeeded.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "修改失败");
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON with a status is only logged, leaving the page open
                    // with no message.
                    e.printStackTrace();
                }
            }
        });
    }
}
