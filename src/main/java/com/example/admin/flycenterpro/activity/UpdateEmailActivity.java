/*
 * Edits the user's email address. The current address arrives in the "email" intent extra and
 * fills the input. A text watcher switches the save label between "保存" for an empty or unchanged
 * value and "修改" for a changed one. iv_close clears the input, and ll_save sends the text as
 * user_email to the UPDATEPERSONINFO endpoint. Status 200 finishes the screen with RESULT_OK; any
 * other status, a network error or an unparsable reply shows a failure toast and leaves the screen
 * open.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class UpdateEmailActivity extends AppCompatActivity implements View.OnClickListener {
    Intent intent;
    String email;
    @Bind(R.id.et_inputText)
    EditText et_inputText;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.ll_save)
    RelativeLayout ll_save;
    @Bind(R.id.tv_save)
    TextView tv_save;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_mark)
    TextView tv_mark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_email);
        ButterKnife.bind(this);
        initView();
    }

    //初始化控件
    public void initView() {
        intent = getIntent();
        // The original address is kept in email for the comparison in afterTextChanged.
        email = intent.getStringExtra("email");//邮箱
        et_inputText.setText(email);
        //监听事件
        ll_leftback.setOnClickListener(this);
        ll_save.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        et_inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //文字变化的时候
                if (TextUtils.isEmpty(s)) {
                    tv_save.setText("保存");
                } else {
                    if (email.equals(et_inputText.getText().toString())) {
                        //如果是原始邮箱那么显示“保存”
                        tv_save.setText("保存");
                    } else {
                        //不是原始邮箱显示"修改"
                        tv_save.setText("修改");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.ll_save:
                // The text is sent as typed, neither trimmed nor checked, so an empty field sends
                // an empty user_email.
                String content = et_inputText.getText().toString();
                saveInfo(content);
                break;
            case R.id.iv_close:
                et_inputText.setText("");
                break;
        }
    }

    /**
     * 返回信息到服务器
     * @param content
     */
    private void saveInfo(String content) {
        String url = StringUtils.UPDATEPERSONINFO + "?user_id=" + MethodUtils.USERID + "&DTM=" + MethodUtils.DTM;//开始更新个人基本信息
        try {
            url = url + "&user_email=" + URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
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
                    JSONObject jo_all = new JSONObject(response);
                    int st = jo_all.getInt("status");
                    if (st == 200) {
                        ToastUtils.showToast(getApplicationContext(), "修改成功");
                        // The result intent carries no extras, so the caller learns only that the
                        // change succeeded.
                        intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "修改失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed counts as a failure and shows the same toast
                    // as a non-200 status.
                    ToastUtils.showToast(getApplicationContext(), "修改失败");
                }
            }
        });
    }
}
