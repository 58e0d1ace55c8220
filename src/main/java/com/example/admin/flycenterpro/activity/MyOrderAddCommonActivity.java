/*
 * Turns the order detail page into a review form. The parent fetches the order and fills order,
 * then calls showOrder, which here reveals the text box and the submit button. onClick handles
 * only the submit button and passes every other click to the parent. Submitting sends the trimmed,
 * URL-encoded text together with the user id and three fields of order.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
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

/*给已付款的飞行体验订单写评价：订单详情下加输入框，提交为这个体验的“评价”（体验详情的咨询问答里可见），空内容不提交
* */
public class MyOrderAddCommonActivity extends MyOrderExpDetailActivity {
    private EditText et_common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout and starts the order request. et_common is looked up
        // right after, and showOrder relies on this field.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_pagetitle)).setText("发表评价");
        et_common = (EditText) findViewById(R.id.et_common);
        // The parent only registers the back button, so the submit listener is added here.
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void showOrder() {
        et_common.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_submit).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_submit) {
            // Non-submit clicks, which is the back button, go to the parent, which closes the
            // page.
            super.onClick(v);
            return;
        }
        String content = et_common.getText().toString().trim();
        // After trim, whitespace-only input also counts as empty.
        if (content.isEmpty()) {
            ToastUtils.showToast(getApplicationContext(), "评价内容不能为空");
            return;
        }
        try {
            // Example: "好 a" encodes to "%E5%A5%BD+a". If encoding threw, the unencoded text would
            // be sent.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 总是有的
        }
        // Values come from the order the parent fetched: tiyan_id is its infoid and dd_id is its
        // zx_id.
        String url = StringUtils.FLYEXPZIXUNORPINGJIA + "?ly_content=" + content + "&useid=" + MethodUtils.USERID + "&tiyan_id=" + order.getInfoid()
                + "&Ty_jx_pirce_id=" + order.getTy_jx_pirce_id() + "&type=评价&liuyan_leixing=用户&dd_id=" + order.getZx_id();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "服务器异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Only a 200 status closes the page. Malformed JSON is just logged, and the
                    // form stays open for another try.
                    if (new JSONObject(response).getInt("status") == 200) {
                        ToastUtils.showToast(getApplicationContext(), "评价成功");
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "评价失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
