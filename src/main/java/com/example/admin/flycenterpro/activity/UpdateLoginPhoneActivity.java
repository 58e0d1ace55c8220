/*
 * Changes the phone number used to sign in, after an SMS code confirms it and a new password is
 * set. The send control compares the new number with the current one, asks the server whether it
 * is already taken, then requests an SMS code and starts a countdown thread. The done control
 * validates the fields and submits the code to the SMS SDK. SDK events and countdown ticks both
 * arrive on handler, and a completed submit leads to submitSuccess, which updates the account and
 * logs out. The counter i and the fields quhao and phonenumber are shared across these steps.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.MD5;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/*
修改登录手机号码
 */
public class UpdateLoginPhoneActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.ll_done)
    RelativeLayout ll_done;
    @Bind(R.id.tv_done)
    TextView tv_done;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.et_inputNewPhone)
    EditText et_inputNewPhone;
    @Bind(R.id.et_inputSMS)
    EditText et_inputSMS;
    @Bind(R.id.et_countrynum)
    EditText et_countrynum;
    @Bind(R.id.tv_send)
    TextView tv_send;
    @Bind(R.id.et_inputNewPass)
    EditText et_inputNewPass;


    Intent intent;
    String phone;
    /**
     * Seconds left on the resend countdown. The countdown thread decrements it and handler
     * displays it. It starts at 60, and handler resets it to 30 when a countdown ends, so every
     * later countdown runs 30 seconds.
     */
    int i = 60;
    Thread countThread;
    /**
     * quhao and phonenumber are reset from the trimmed inputs on each send or done tap.
     * submitSuccess reads them, so it uses whatever was entered on the last tap before the SMS
     * result arrived.
     */
    String quhao;
    String phonenumber;
    /**
     * Points at the live activity and is the context for most toasts here. onDestroy clears it
     * only if it still refers to this instance.
     */
    public static UpdateLoginPhoneActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_login_phone);
        instance=this;
        ButterKnife.bind(this);
        // The SMS event handler is registered before initView wires the controls, so it is in
        // place before any code request or submission.
        initSMS();
        initView();
    }

    public void initSMS() {
        //初始化短信sdk
        EventHandler eh = new EventHandler() {

            public void afterEvent(int event, int result, Object data) {
                // The SDK result is wrapped in a fresh Message whose what stays 0. That is how
                // handleMessage tells it apart from the -9 and -8 countdown messages, and it moves
                // the toasts and view changes onto handler.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }

        };
        SMSSDK.registerEventHandler(eh);
    }

    public void initView() {
        intent = getIntent();
        phone = intent.getStringExtra("phonenum");
        ll_leftback.setOnClickListener(this);
        // phone is the current number from the phonenum extra. getCheckNum compares it with area
        // code plus new number.
        tv_tips.setText("更换手机后，下次登录将开始使用新手机号登录，且为您保留当前数据。当前手机号码 ：" + phone);
        tv_done.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_leftback:
               finish();
                break;
            case R.id.tv_send:
                getCheckNum();
                break;
            case R.id.tv_done:
                quhao = et_countrynum.getText().toString().trim();
                phonenumber = et_inputNewPhone.getText().toString().trim();

                // An empty area code or phone number breaks out of the switch at once. The later
                // checks cover the code and the password, and the code is submitted only when all
                // of them pass. Example: code "123" fails the four-digit rule, and password
                // "abc12" fails the six-character rule.
                if (quhao.equals("")) {
                    et_countrynum.requestFocus();

                    ToastUtils.showToast(instance, "请输入正确的国际区号");
                    break;
                } else if (TextUtils.isEmpty(phonenumber)) {
                    et_inputNewPhone.requestFocus();
                    ToastUtils.showToast(instance, "手机号不能为空");
                    break;
                }
                if ( TextUtils.isEmpty(et_inputSMS.getText().toString())) {
                    et_inputSMS.requestFocus();

                    ToastUtils.showToast(instance, "验证码不能为空");
                }  else if (et_inputSMS.getText().toString().length() != 4) {
                    ToastUtils.showToast(instance, "请输入四位数的验证码");
                }else if( TextUtils.isEmpty(et_inputNewPass.getText().toString().trim())){
                    ToastUtils.showToast(instance,"密码不能为空");
                    return;
                }else if( et_inputNewPass.getText().toString().trim().length()<6){
                    ToastUtils.showToast(instance,"密码不能少于6位");
                    return;
                }
                else {
                    // This call only sends the code. The result comes back through the registered
                    // event handler, and handler calls submitSuccess when the submit completes.
                    SMSSDK.submitVerificationCode(quhao, phonenumber, et_inputSMS.getText().toString());
                }
                break;
        }
    }

 /*
获取验证码
*/

    private void getCheckNum() {
        quhao = et_countrynum.getText().toString().trim();
        phonenumber = et_inputNewPhone.getText().toString().trim();
        // newPhone is the area code followed directly by the number; for example "86" and
        // "1234567" give "861234567". This combined form is compared with the current phone and
        // sent as user_name.
        final String newPhone = quhao + phonenumber;
        if (quhao.equals("")) {
            ToastUtils.showToast(instance, "请输入正确的国际区号");
        } else if (TextUtils.isEmpty(phonenumber)) {
            et_inputNewPhone.requestFocus();
            ToastUtils.showToast(instance, "请输入格式正确的手机号");
        } else {
            if (!phone.equals(newPhone)) {
                // Send stays disabled while the existence check runs. It is enabled again on a
                // network error, a number that is already taken, or an unparsable reply.
                tv_send.setClickable(false);
                String url = StringUtils.ISPHONENUMEXIST + "?user_name=" + newPhone;
                OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        tv_send.setClickable(true);
                        ToastUtils.showToast(getApplicationContext(), "网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            int status = jb.getInt("status");
                            // Status 1 means the number is already bound. Any other status goes on
                            // to request the code.
                            if (status == 1) {
                                tv_send.setClickable(true);
                                ToastUtils.showToast(UpdateLoginPhoneActivity.this, "该手机号已被绑定");
                            } else {
                                SMSSDK.getVerificationCode(quhao, et_inputNewPhone.getText().toString().trim());
                                tv_send.setClickable(false);
                                tv_send.setText(i + "");
                                // The thread posts a -9 tick while i is positive, sleeping one
                                // second and decrementing i after each tick, and then posts -8.
                                // Example: from 60 it posts 60 ticks and then -8, about a minute
                                // later. An interrupt, as sent by onDestroy, ends it without
                                // posting -8.
                                countThread = new Thread(new Runnable() {
                                    public void run() {
                                        for (; i > 0; i--) {
                                            handler.sendEmptyMessage(-9);
                                            if (i <= 0) {
                                                break;
                                            }
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                                return;
                                            }
                                        }
                                        handler.sendEmptyMessage(-8);
                                    }
                                });
                                countThread.start();
                            }
                        } catch (JSONException e) {
                            tv_send.setClickable(true);
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                ToastUtils.showToast(instance, "请更换其他手机号，该手机号和前手机号一致");
            }
        }

    }

//获取验证码目前的计数

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                tv_send.setClickable(false);
                tv_send.setText("重新发送(" + i + ")");
            } else if (msg.what == -8) {
                tv_send.setText("重新发送");
                tv_send.setClickable(true);
                // Resetting i makes the next countdown start from 30 instead of the initial 60.
                i = 30;
            } else {
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                // Each event type is acted on only for the COMPLETE and ERROR results. A completed
                // verification submit is the only path to submitSuccess.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        submitSuccess();
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                    }
                } else if (result == SMSSDK.RESULT_ERROR) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                }
            }
        }
    };


    /*
    验证码验证成功,更新绑定手机号
     */
    private void submitSuccess() {
        String userPhone=quhao+phonenumber;
        // The new login hash puts the full new phone, area code plus number, in front of the
        // trimmed new password. The password screen puts the username in front instead.
        String md5password=MD5.encode(userPhone+et_inputNewPass.getText().toString().trim());
        // Uses the same update endpoint as the password change, here sending the new phone and the
        // new password hash.
        String url = StringUtils.UPDATEPERSONINFO + "?user_id=" + MethodUtils.USERID+ "&DTM=" + MethodUtils.DTM+"&xin_pass=" + md5password+"&user_phone=" +userPhone;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "绑定手机号失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jb = new JSONObject(response);
                    // The status goes through toString and parseInt, so both a JSON number and a
                    // numeric string equal to 200 count as success.
                    if (Integer.parseInt(jb.get("status").toString()) == 200) {
                           /*
                        退出当前登录
                         */
                        MethodUtils.logout(UpdateLoginPhoneActivity.this);
                        // After logout this screen closes, and so does the tip screen while its
                        // static instance is still set.
                        finish();
                        if (UpdateLoginPhoneTipActivity.instance != null) {
                            UpdateLoginPhoneTipActivity.instance.finish();
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "绑定手机号失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Teardown unregisters every handler registered with the SDK and interrupts the countdown
        // thread so it stops posting. It also drops queued messages so none reach the views after
        // destroy.
        SMSSDK.unregisterAllEventHandler();
        if (countThread != null) {
            countThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
