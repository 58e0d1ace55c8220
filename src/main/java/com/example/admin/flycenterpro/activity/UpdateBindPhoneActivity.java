/*
 * Lets the user replace the bound phone number. tv_send first asks the server whether the area
 * code plus number is already taken; if not, it asks SMSSDK to send a code and starts a countdown
 * thread. rl_bind checks the inputs and submits a four-character code to SMSSDK. SMSSDK results
 * come back through the event handler registered in initSMS, which forwards them as Messages to
 * handler; a completed submission calls submitSuccess, which posts the new number to the server
 * and finishes with RESULT_OK on status 200. The countdown thread reaches the UI only through
 * handler messages -9 and -8, and it shares the countdown and counting fields with it.
 */
package com.example.admin.flycenterpro.activity;

import android.net.Uri;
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
import cn.smssdk.utils.SMSLog;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that the handler field can be built with this as its callback,
 * which puts every message through handleMessage(Message) below.
 */
public class UpdateBindPhoneActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.rl_bind)
    RelativeLayout rl_bind;
    @Bind(R.id.et_newPhonenum)
    EditText et_newPhonenum;
    @Bind(R.id.et_yanzhengma)
    EditText et_yanzhengma;
    @Bind(R.id.et_countrynum)
    EditText et_countrynum;

    @Bind(R.id.tv_send)
    TextView tv_send;

    /**
     * Hold the last trimmed values read from the inputs on a send or bind click; the asynchronous
     * SMS request and submitSuccess read them later instead of reading the views again.
     */
    String phonenumber;
    String quhao;

    /**
     * Points to the most recently created instance. It is used as the toast context in several
     * places and is cleared when that instance is destroyed.
     */
    public static UpdateBindPhoneActivity instance = null;

    //验证码发送间隔
    int countdown = 60;
    /**
     * counting is set when a countdown thread starts and cleared when its -8 message is handled,
     * so repeated send requests start no second thread. countdown starts at 60 but is reset to 30
     * after each finished run, so only the first wait lasts 60 seconds.
     */
    boolean counting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_bind_phone);
        // Set before validation can run, since the input checks in onClick and getCheckNum use
        // instance as the toast context.
        instance = this;
        // Must come before initView, which uses the bound views right away; before this call they
        // are still null.
        ButterKnife.bind(this);
        // The SMS event handler is registered here, before any code can be requested, so that no
        // result arrives without a listener.
        initSMS();//初始化短信验证码
        initView();//初始化控件
    }

    public void initSMS() {
        //得到验证码
        EventHandler eventHandler = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                // Packs event, result and data into arg1, arg2 and obj and leaves what at 0, so
                // the handler treats the message as an SMS event rather than a countdown tick (-9)
                // or end (-8), and the views are updated from the handler's thread.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }

        };
        SMSSDK.registerEventHandler(eventHandler);
    }

    public void initView() {
        // Gives the new-number field focus when the screen opens.
        et_newPhonenum.setFocusableInTouchMode(true);
        et_newPhonenum.requestFocus();
        ll_leftback.setOnClickListener(this);
        rl_bind.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }


    /**
     * Because this Handler is given the activity as its Callback, Android runs the activity's
     * handleMessage(Message) first for every message; since that returns false, this override then
     * runs as well.
     */
    Handler handler = new Handler(this) {
        @Override
        public void handleMessage(Message msg) {
            // A tick from the countdown thread. The number shown is read when the message is
            // handled, and the button stays unclickable until the -8 message arrives.
            if (msg.what == -9) {
                tv_send.setClickable(false);
                tv_send.setText("重新发送(" + countdown + ")");
            } else if (msg.what == -8) {
                tv_send.setText("发送验证码");
                tv_send.setClickable(true);
                countdown = 30;
                counting = false;
            } else {
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                // Only a completed code submission goes on to the server update. A completed code
                // request just shows a toast, and a failed submission shows a wrong-code toast.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
                        submitSuccess();
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else if (result == SMSSDK.RESULT_ERROR) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    ((Throwable) data).printStackTrace();
                }
            }
        }
    };

    /**
     * 绑定新手机号
     */
    public void submitSuccess() {
        // Joins area code and number and escapes the result with Uri.encode. For example, "+86"
        // and "1234567" become "%2B861234567", so a plus sign survives in the query.
        String userPhone = quhao + phonenumber;
        //开始更新个人基本信息
        String url = StringUtils.UPDATEPERSONINFO + "?user_id=" + MethodUtils.USERID + "&DTM=" + MethodUtils.DTM
                + "&user_phone=" + Uri.encode(userPhone);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // A network failure shows a failure message and leaves the screen open.
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "绑定手机号失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo_all = new JSONObject(response);
                    Object statu = jo_all.get("status");
                    // Status goes through toString before parsing, so it is accepted both as a
                    // JSON number and as a numeric string.
                    int sta = Integer.parseInt(statu.toString());
                    if (sta == 200) {
                        ToastUtils.showToast(getApplicationContext(), "绑定手机号成功");
                        // -1 is Activity.RESULT_OK, which tells the caller that the number
                        // changed.
                        setResult(-1);
                        UpdateBindPhoneActivity.this.finish();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.tv_send:
                getCheckNum();
                break;
            case R.id.rl_bind:
                //判断验证码是否为空
                quhao = et_countrynum.getText().toString().trim();
                phonenumber = et_newPhonenum.getText().toString().trim();
                if (quhao.equals("")) {
                    et_countrynum.requestFocus();
                    ToastUtils.showToast(instance, "请输入正确的国际区号");
                } else if (TextUtils.isEmpty(et_newPhonenum.getText().toString())) {
                    et_newPhonenum.requestFocus();
                    ToastUtils.showToast(instance, "手机号不能为空");
                } else if (TextUtils.isEmpty(et_yanzhengma.getText().toString())) {
                    et_yanzhengma.requestFocus();
                    ToastUtils.showToast(instance, "验证码不能为空");
                } else {
                    String code = et_yanzhengma.getText().toString().trim();
                    // The trimmed code must be exactly four characters. For example, "12345" or
                    // "123" gets the four-digit toast and is not submitted.
                    if (code.length() == 4) {
                        // The verdict arrives asynchronously through the event handler, and
                        // submitSuccess runs only if SMSSDK reports the submission as complete.
                        SMSSDK.submitVerificationCode(quhao, phonenumber, code);
                    } else {
                        ToastUtils.showToast(instance, "请输入四位数的验证码");
                    }
                }
                break;
        }
    }

    /**
     * Checks run in this order: non-empty area code, non-empty number, MethodUtils.isMobileNO,
     * then the server check for whether the number is taken. Only after all of them pass are the
     * SMS request and the countdown started.
     */
    private void getCheckNum() {
        quhao = et_countrynum.getText().toString().trim();
        phonenumber = et_newPhonenum.getText().toString().trim();
        if (quhao.equals("")) {
            ToastUtils.showToast(instance, "请输入正确的国际区号");
        } else {
            /**
             * 获取待绑定的手机号是否已经被绑定 1:已经被绑定
             */
            if (!TextUtils.isEmpty(phonenumber)) {
                boolean ismobileno = MethodUtils.isMobileNO(phonenumber);
                if (ismobileno) {
                    String phone = quhao + phonenumber;
                    // The server looks the number up under the area code plus number, joined as
                    // given.
                    String url = StringUtils.ISPHONENUMEXIST + "?user_name=" + phone;
                    OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtils.showToast(getApplicationContext(), "网络请求失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jo_all = new JSONObject(response);
                                int IsOrNot = jo_all.getInt("status");
                                // Status 1 means the number already belongs to an account; any
                                // other status lets the code be sent.
                                if (IsOrNot == 1) {
                                    ToastUtils.showToast(getApplicationContext(), "该手机号已被绑定！");
                                } else {
                                    // Reads the fields when the response arrives rather than the
                                    // local phone, so the code goes to whatever the last send or
                                    // bind click stored.
                                    SMSSDK.getVerificationCode(UpdateBindPhoneActivity.this.quhao, UpdateBindPhoneActivity.this.phonenumber);
                                    // A request made during a countdown still sends a new code,
                                    // but it does not start a second thread that would decrement
                                    // countdown twice per second.
                                    if (counting) {
                                        return;
                                    }
                                    counting = true;
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Each pass sends one tick, sleeps a second and
                                            // decrements. With countdown at 60, the ticks show 60
                                            // down to 1, and when the loop ends, -8 is sent.
                                            while (countdown > 0) {
                                                handler.sendEmptyMessage(-9);
                                                if (countdown <= 0) {
                                                    break;
                                                }
                                                try {
                                                    Thread.sleep(1000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                countdown--;

                                            }
                                            handler.sendEmptyMessage(-8);//倒计时结束
                                        }
                                    }).start();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    et_newPhonenum.requestFocus();
                    ToastUtils.showToast(instance, "请输入格式正确的手机号");
                }
            } else {
                et_newPhonenum.requestFocus();
                ToastUtils.showToast(instance, "请输入格式正确的手机号");
            }
        }
    }


    @Override
    protected void onDestroy() {
        SMSSDK.unregisterAllEventHandler();//界面销毁时销毁短信验证码的sdk
        // Cleared only if no newer instance has replaced it, so a later screen keeps its reference
        // when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;

        if (result == -1) {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                ToastUtils.showToast(getApplicationContext(), "提交验证码成功");
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                ToastUtils.showToast(getApplicationContext(), "获取验证码成功");
            }
        } else {
            try {

                ((Throwable) data).printStackTrace();
                Throwable throwable = (Throwable) data;

                JSONObject object = new JSONObject(throwable.getMessage());
                String des = object.optString("detail");
                object.optInt("status");
                if (!TextUtils.isEmpty(des)) {
                    ToastUtils.showToast(getApplicationContext(), des);
                }
            } catch (Exception e) {
                SMSLog.getInstance().w(e);
            }

        }
        // Returning false lets the handler's own handleMessage run after this one for the same
        // message.
        return false;
    }
}
