/*
 * Shows a group's introduction and lets a user with editing rights change it. initView fills the
 * text from the intent's content extra. When the identity flag is false, it hides the save label
 * and makes the field read-only. Edits switch the label between 保存 and 修改, and a click sends the
 * text through updateGroupInfo only in the 保存 state. A successful reply returns the saved text to
 * the caller as a RESULT_OK result.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.TimerUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子简介
 */
public class CircleIntroduceActivity extends AppCompatActivity implements View.OnClickListener {
    /* 控件定义器及其声明 */
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.Massage_save)
    TextView Massage_save;
    @Bind(R.id.et_inputIntro)
    EditText et_inputIntro;
    Intent intent;
    String groupId;
    String content;
    /**
     * True when the caller grants edit rights. It defaults to false, which gives read-only mode.
     */
    boolean identity;
    /**
     * Cleared in onDestroy only while it still refers to this activity.
     */
    public static CircleIntroduceActivity instance = null;

    //活动创建回调
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_introduce);
        instance = this;
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Method:数据初始化器
     */
    private void initView() {
        intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        content = intent.getStringExtra("content");
        identity = intent.getBooleanExtra("identity", false);
        // 显示简介文本信息
        et_inputIntro.setText(content);
        // 判断用户权限--》普通成员不可编辑
        if (identity) {
            Massage_save.setVisibility(View.VISIBLE);
        } else {
            Massage_save.setVisibility(View.GONE);

            // Removing focus, clicks and the key listener stops the field from taking input while
            // its text stays visible.
            et_inputIntro.setFocusable(false);
            et_inputIntro.setClickable(false);
            et_inputIntro.setKeyListener(null);
        }
        // 控件监听创建器
        ll_leftback.setOnClickListener(this);
        Massage_save.setOnClickListener(this);

        // The watcher is attached after setText, so the preloaded content does not change the
        // label; only later edits do. For example, deleting all the text turns the label to 修改.
        et_inputIntro.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    // 提交
                    Massage_save.setText("保存");
                } else {
                    Massage_save.setText("修改");
                }
            }
        });
    }

    /**
     * Method:方法处理事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_leftback:
                finish();
                break;
            // Whether the text is sent depends on the label rather than the field. An emptied
            // field, whose label reads 修改, gets the prompt toast instead of a request.
            case R.id.Massage_save:
                // 添加快速点击处理(防止连续点击)
                if (TimerUtils.isFastClick()) {

                    // 提交
                    if (Massage_save.getText().toString().equals("保存")) {

                        // 修改圈子简介 通过GET方法
                        updateGroupInfo("Jianjie", et_inputIntro.getText().toString());
                    }
                    // 编辑修改
                    else {
                        ToastUtils.showToast(getApplicationContext(), "请输入圈子简介内容");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updateGroupInfo(String type, String content) {
        // Only the content is URI-encoded; type and GroupID go into the query as given.
        String url = StringUtils.UPDATEGROUPINFO + "?type=" + type+
                "&content=" + Uri.encode(content) + "&GroupID=" + groupId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "保存失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On status 200 the server's content value, not the local text, is put into
                    // the launching intent and returned with RESULT_OK.
                    if (jsonObject.getInt("status") == 200) {

                        String content = jsonObject.getString("content");
                        intent.putExtra("content", content);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "保存失败");
                    }
                } catch (JSONException e) {
                    // A missing status or content key also lands here, so any reply that cannot be
                    // read reports a save failure.
                    e.printStackTrace();
                    ToastUtils.showToast(getApplicationContext(), "保存失败");
                }
            }
        });
    }
}
