/*
 * Registers a new account by reusing ForgetPasswordActivity's phone, code and password form with
 * two steps replaced. getCheckNum first asks ISPHONENUMEXIST about the area code plus number. Only
 * on status 0 does it request the SMS code and start the countdown. After the code is verified,
 * submitSuccess sends USERREGISTER, and on status 200 it shows a dialog whose button closes the
 * page.
 */
package com.example.admin.flycenterpro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.MD5;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/*手机号注册：与找回密码同一界面与校验（区号、手机号、短信验证码、密码与确认密码）；
* 已注册的手机号不发验证码；验证码通过后提交注册（USERREGISTER），成功后去登录
* */
public class PhoneRegisterActivity extends ForgetPasswordActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited fields relabelled below are only ready after super.onCreate has run.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("手机号注册");
        iv_resetpassword.setText("注册");
        et_password.setHint("请输入密码（6-16位）");
        et_confirmpassword.setHint("请再次输入密码");
    }

    //只给还未注册的手机号发验证码
    @Override
    void getCheckNum() {
        // The number is sent as area code and phone joined with no separator, the same form used
        // as user_name at registration below.
        OkHttpClientManager.getAsyn(StringUtils.ISPHONENUMEXIST + "?user_name=" + quhao + phonenum, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(instance, "获取验证码失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Any status other than 0 is read as already registered, and a reply without a
                    // numeric status lands in the catch. Either way the method stops before any
                    // code is sent.
                    if (new JSONObject(response).getInt("status") != 0) {
                        ToastUtils.showToast(instance, "该手机号已注册，请直接登录");
                        return;
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(instance, "获取验证码失败，请稍后重试");
                    return;
                }
                SMSSDK.getVerificationCode(quhao, phonenum);
                // The SMS request goes out on every successful check. The counting flag only keeps
                // a second countdown loop from starting while one runs.
                if (counting) {
                    return;
                }
                counting = true;
                //倒计时：每秒一次 -9，到 0 时 -8
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (i > 0) {
                            handler.sendEmptyMessage(-9);
                            i--;
                            handler.postDelayed(this, 1000);
                        } else {
                            handler.sendEmptyMessage(-8);
                        }
                    }
                });
            }
        });
    }

    //验证码通过：提交注册
    @Override
    public void submitSuccess() {
        String phone = quhao + phonenum;
        // The password goes out as the MD5 of the full phone followed by confirmPassword, so the
        // same password hashes differently for each number.
        String url = StringUtils.BASEURL + "USERREGISTER?user_name=" + phone + "&user_pass=" + MD5.encode(phone + confirmPassword);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "注册失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (new JSONObject(response).getInt("status") == 200) {
                        AlertDialog dialog = new AlertDialog.Builder(instance).setTitle("操作提示")
                                .setMessage("注册成功,去登录")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        finish();
                                    }
                                }).create();
                        // An outside tap cannot dismiss the dialog, so the page normally closes
                        // through 确定.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "注册失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
